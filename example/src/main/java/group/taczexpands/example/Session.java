package group.taczexpands.example;

import java.util.List;

/** What the Host asks of the game side, which lives in the HostLoader; game objects cross as Object. */
public interface Session {
    /** Constructs the mods and subscribers (class names), posts setup, loads the data folder, starts the server and joins the player. */
    void start(List<String> mods, List<String> subscribers) throws Exception;

    String command(String line);

    /** Runs one typed line (a "/" command or a word, see Main) and reports what changed to out. */
    void act(String line);

    void tick(int n);

    Object server();

    Object level();

    Object player();

    Object localPlayer();
}
