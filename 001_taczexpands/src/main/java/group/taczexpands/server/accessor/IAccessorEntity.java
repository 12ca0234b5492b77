package group.taczexpands.server.accessor;

public interface IAccessorEntity {

    /**
     * Extra damage added to each burn hit while the entity stays on fire.
     */
    void taczexpands$setIgniteExtraDamage(float damage);
}
