package group.taczexpands.server.accessor;

public interface IAccessorLivingEntity {

    /**
     * The entity sees nothing until this server tick.
     */
    void taczexpands$setBlindTime(int untilTick);
}
