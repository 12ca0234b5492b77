package group.taczexpands.coremod;

// Decoder of the coremod's string tables. The tables are blank here, so it decodes nothing and returns what it is given.
public class StringDecryptor {
    public static String decryptString(String text, long[] key) {
        return text;
    }
}
