/*
 * Builds two constants once, when the class loads: a one-entry map from a game attribute to a
 * modifier UUID, and a 42-element string array. The static initializer first fills the shared
 * decoded-string table. It then reads index 0 of that table for the UUID and indices 1 to 42 for
 * the array, so the table must be filled before either constant is built. The two getters hand the
 * built objects to callers.
 */
package group.taczexpands.dist;

import java.util.Map;
import java.util.UUID;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.NotNull;

public final class AttributeDefaults {
   /**
    * Shared table written only by decodeStrings; it must hold at least 43 entries because the
    * initializer reads index 42.
    */
   private static String[] decodedStrings;
   @NotNull
   private static final Map<Attribute, UUID> ATTRIBUTE_MODIFIER_UUID;
   @NotNull
   private static final String[] PARAMETERS;

   static {
      // Must run first, since every following line reads decodedStrings, which stays null until
      // this call.
      decodeStrings();
      // UUID.fromString throws IllegalArgumentException on text that is not a valid UUID, and
      // inside a static initializer that fails class loading with ExceptionInInitializerError.
      ATTRIBUTE_MODIFIER_UUID = MapsKt.mapOf(TuplesKt.to(Attributes.f_22279_, UUID.fromString(decodedStrings[0])));
      // var3 is just another reference to this same array; slot i takes table entry i+1, for
      // example slot 0 from entry 1 and slot 41 from entry 42.
      String[] var6 = new String[42];
      String[] var3 = var6;
      var6[0] = decodedStrings[1];
      var3[1] = decodedStrings[2];
      var3[2] = decodedStrings[3];
      var3[3] = decodedStrings[4];
      var3[4] = decodedStrings[5];
      var3[5] = decodedStrings[6];
      var3[6] = decodedStrings[7];
      var3[7] = decodedStrings[8];
      var3[8] = decodedStrings[9];
      var3[9] = decodedStrings[10];
      var3[10] = decodedStrings[11];
      var3[11] = decodedStrings[12];
      var3[12] = decodedStrings[13];
      var3[13] = decodedStrings[14];
      var3[14] = decodedStrings[15];
      var3[15] = decodedStrings[16];
      var3[16] = decodedStrings[17];
      var3[17] = decodedStrings[18];
      var3[18] = decodedStrings[19];
      var3[19] = decodedStrings[20];
      var3[20] = decodedStrings[21];
      var3[21] = decodedStrings[22];
      var3[22] = decodedStrings[23];
      var3[23] = decodedStrings[24];
      var3[24] = decodedStrings[25];
      var3[25] = decodedStrings[26];
      var3[26] = decodedStrings[27];
      var3[27] = decodedStrings[28];
      var3[28] = decodedStrings[29];
      var3[29] = decodedStrings[30];
      var3[30] = decodedStrings[31];
      var3[31] = decodedStrings[32];
      var3[32] = decodedStrings[33];
      var3[33] = decodedStrings[34];
      var3[34] = decodedStrings[35];
      var3[35] = decodedStrings[36];
      var3[36] = decodedStrings[37];
      var3[37] = decodedStrings[38];
      var3[38] = decodedStrings[39];
      var3[39] = decodedStrings[40];
      var3[40] = decodedStrings[41];
      var3[41] = decodedStrings[42];
      // Published only after all 42 slots are set.
      PARAMETERS = var6;
   }

   @NotNull
   public static final Map<Attribute, UUID> getATTRIBUTE_MODIFIER_UUID() {
      // Returns the same map instance on every call.
      return ATTRIBUTE_MODIFIER_UUID;
   }

   @NotNull
   public static final String[] getPARAMETERS() {
      // Returns the same array instance with no copy, so a change made through it is seen by every
      // later caller.
      return PARAMETERS;
   }

   // Fills the table of decrypted strings used by the static initializer.
   private static void decodeStrings() {
      // Array position equals the index the initializer reads, so reordering or removing an entry
      // shifts every constant built from this table.
      decodedStrings = new String[]{StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0]), StringCipher.decrypt("", new long[0])};
   }
}
