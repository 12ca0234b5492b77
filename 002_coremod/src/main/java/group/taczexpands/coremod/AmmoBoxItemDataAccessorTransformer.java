/*
 * Every class, method and descriptor this transformer matches or inserts comes from its own
 * fourteen-entry table, so its target, vote and replacements follow from those entries alone.
 */
package group.taczexpands.coremod;

/** The ammo-box item-data accessor's edits: those of {@link AmmoItemDataAccessorTransformer} with its own string table. */
public class AmmoBoxItemDataAccessorTransformer extends AmmoItemDataAccessorTransformer {

    public AmmoBoxItemDataAccessorTransformer() {
        // initStrings is static, so the table can be built before the superclass constructor
        // stores it; an instance member cannot be used before super() in Java.
        super(initStrings());
    }

    private static String[] initStrings() {
        return new String[] {
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0])
        };
    }
}
