/*
 * Defers IResolvable work: register queues callbacks in a shared list until resolve runs them all
 * and sets the resolved flag, after which register calls resolve on each new entry at once.
 */
package net.elravan.reflect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ReflectorResolver {
   public static final List<IResolvable> RESOLVABLES;
   // flags[0] holds false (0), flags[1] holds true (1)
   private static int[] flags;
   public static boolean resolved;

   static {
      initFlags();
      RESOLVABLES = Collections.<IResolvable>synchronizedList(new ArrayList<IResolvable>());
      // Starts unresolved, so early registrations are queued rather than run.
      resolved = flags[0] != 0;
   }

   private static void initFlags() {
      flags = new int[2];
      // 0x15 ^ 0xc is 0x19, so this is 0x19 & ~0x19, which is 0.
      flags[0] = (0x19 ^ 0) & ~(0x15 ^ 0xc);
      flags[1] = " ".length();
   }

   private static boolean isZero(final int n) {
      return n == 0;
   }

   public static void resolve() {
      int n;
      if (isZero(resolved ? 1 : 0)) {
         n = "".length();
         "".length();
         if (-"  ".length() > 0) {
            return;
         }
      }
      else {
         n = " ".length();
      }
      // n is 0 only while resolved is false, so the queued entries run on the first call and later
      // calls do nothing.
      if (n == 0) {
         Iterator iterator = RESOLVABLES.iterator();
         while (!isZero(iterator.hasNext() ? 1 : 0)) {
            ((IResolvable)iterator.next()).resolve();
         }
         // flags[1] is 1, so resolved becomes true.
         resolved = (flags[" ".length()] != 0);
      }
   }

   public static void register(final IResolvable resolvable) {
      if (isZero(ReflectorResolver.resolved ? 1 : 0)) {
         ReflectorResolver.RESOLVABLES.add(resolvable);
         "".length();
         if (" ".length() <= 0) {
            return;
         }
      }
      else {
         // Once resolved, a new entry is resolved immediately instead of being queued.
         resolvable.resolve();
      }
   }
}
