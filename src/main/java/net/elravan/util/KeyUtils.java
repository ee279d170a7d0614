/*
 * Resolves key-binding clashes in favour of a priority set. It collects the key codes used by
 * priorityBindings, then sets every other binding that shares one of those codes to
 * unboundKeyCode[0] (0). Priority bindings are never changed, even when they clash with each
 * other.
 */
package net.elravan.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.client.settings.KeyBinding;

public class KeyUtils {
   /**
    * One-element holder for the code given to cleared bindings, set once in the static block.
    */
   private static int[] unboundKeyCode;

   public static void fixKeyConflicts(KeyBinding[] bindings, KeyBinding[] priorityBindings) {
      Set<Integer> priorityKeyCodes = new HashSet<>();

      for(KeyBinding priorityBinding : priorityBindings) {
         priorityKeyCodes.add(priorityBinding.getKeyCode());
      }

      // The set drops duplicates, and removeAll keeps any priority binding that also appears in
      // bindings from being cleared.
      Set<KeyBinding> otherBindings = new HashSet<>(Arrays.asList(bindings));
      otherBindings.removeAll(Arrays.asList(priorityBindings));

      Iterator<KeyBinding> iterator = otherBindings.iterator();
      while (isZero(iterator.hasNext() ? 0 : 1)) {
         KeyBinding binding = iterator.next();
         if (isNonZero(priorityKeyCodes.contains(binding.getKeyCode()) ? 1 : 0)) {
            // The priority codes were captured before the loop, so clearing one binding cannot
            // change which others match.
            binding.setKeyCode(unboundKeyCode[0]);
         }
      }
   }

   private static void initUnboundKeyCode() {
      unboundKeyCode = new int[1];
      unboundKeyCode[0] = 0;
   }

   static {
      initUnboundKeyCode();
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isGreaterOrEqual(int a, int b) {
      return a >= b;
   }
}
