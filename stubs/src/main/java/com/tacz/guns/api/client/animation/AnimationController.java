// Stand-in for the gun mod's animation controller: the animation prototypes a display has and what each track plays.
package com.tacz.guns.api.client.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AnimationController {
    private final Set<String> prototypes;
    private final List<String> tracks = new ArrayList<>();

    public AnimationController(Set<String> prototypes) {
        this.prototypes = prototypes;
    }

    public boolean containPrototype(String name) {
        return prototypes.contains(name);
    }

    public int addTrack() {
        tracks.add(null);
        return tracks.size() - 1;
    }

    public void runAnimation(int track, String name, float transitionTime, float speed, int loopCount) {
        if (containPrototype(name)) tracks.set(track, name);
    }

    public void removeAnimation(int track) {
        tracks.set(track, null);
    }

    /** The animation playing on the track, or null. */
    public String getPlaying(int track) {
        return tracks.get(track);
    }
}
