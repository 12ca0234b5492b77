/*
 * Interface through which other code reads the game renderer's private hand-rendering flag.
 */
package group.taczexpands.client.accessor;

public interface IAccessorGameRenderer {

    boolean taczexpands$getRenderHand();
}
