package group.taczexpands.client.accessor;

import java.util.List;

public interface IAccessorAnimationStateContext {

    /**
     * Tracks assigned for server-requested animations, by their track index.
     */
    List<Integer> taczexpands$getExtraTracks();
}
