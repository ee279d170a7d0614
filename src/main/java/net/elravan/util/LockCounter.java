/*
 * Tracks nested lock and unlock calls with one counter and reports only the outermost transitions,
 * from zero to one and back to zero.
 */
package net.elravan.util;

public class LockCounter {
   public int lockCount;

   public LockCounter() {
   }

   public boolean lock() {
      this.lockCount += 1;
      // True only for the first lock, e.g. 0 becomes 1; a nested second lock gives 2 and returns
      // false.
      return isEqual(this.lockCount, 1);
   }

   public boolean unlock() {
      // At zero or below, the count is left unchanged and false is returned.
      if (isNonPositive(this.lockCount)) {
         return false;
      } else {
         this.lockCount -= 1;
         // True only when this call releases the last lock, e.g. 1 becomes 0.
         return isZero(this.lockCount);
      }
   }

   public boolean isLocked() {
      boolean result;
      if (this.lockCount > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int getLockCount() {
      return this.lockCount;
   }

   @Override
   public String toString() {
      // Gives the count as decimal text.
      return "" + this.lockCount;
   }

   private static boolean isEqual(int value, int other) {
      boolean result;
      if (value == other) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private static boolean isNonPositive(int value) {
      boolean result;
      if (value <= 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private static boolean isZero(int value) {
      boolean result;
      if (value == 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
