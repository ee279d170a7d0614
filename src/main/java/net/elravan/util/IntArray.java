/*
 * Wraps a fixed-size int array with a write cursor (position) and a high-water mark (limit), both
 * starting at 0. Sequential put calls write at the cursor and advance it, indexed put writes
 * anywhere and may raise limit, and clear resets both counters without erasing the array.
 */
package net.elravan.util;

public class IntArray {
   public int[] array = null;
   public int position;
   public int limit;
   /**
    * Holds 0 and 1, set by the static initializer before any constructor can run.
    */
   private static int[] constants;

   public IntArray(int capacity) {
      this.position = constants[0];
      this.limit = constants[0];
      this.array = new int[capacity];
   }

   public int getPosition() {
      return this.position;
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = (123 ^ 98) << " ".length() & ~((85 ^ 76) << " ".length());
      constants[1] = " ".length();
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   public void clear() {
      this.position = constants[0];
      this.limit = constants[0];
   }

   /**
    * limit becomes the index itself, not index + 1: with limit 3, put(5, v) sets limit to 5.
    */
   public void put(int index, int value) {
      this.array[index] = value;
      if(isLess(this.limit, index)) {
         this.limit = index;
      }
   }

   public int[] getArray() {
      return this.array;
   }

   public int getLimit() {
      return this.limit;
   }

   public void position(int newPosition) {
      this.position = newPosition;
   }

   private static boolean isGreaterOrEqual(int left, int right) {
      return left >= right;
   }

   public int get(int index) {
      return this.array[index];
   }

   /**
    * Copies every value starting at position, then lifts limit to the new position; e.g. position
    * 2 plus three values leaves both at 5 if limit was lower.
    */
   public void put(int[] values) {
      int count = values.length;

      for(int i = constants[0]; !isGreaterOrEqual(i, count); ++i) {
         this.array[this.position] = values[i];
         this.position += constants[1];
      }

      if(isLess(this.limit, this.position)) {
         this.limit = this.position;
      }

   }

   public void put(int value) {
      this.array[this.position] = value;
      this.position += constants[1];
      if(isLess(this.limit, this.position)) {
         this.limit = this.position;
      }

   }

   static {
      initConstants();
   }
}
