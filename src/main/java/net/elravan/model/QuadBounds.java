/*
 * Finds the axis-aligned bounding box of a quad's vertex positions, reading each coordinate from
 * packed int vertex data, and then tests that box against the faces of the unit cube. The
 * constructor scans every vertex once and sets the six min/max fields. The two face tests only
 * read those fields. All three also read a shared static table, which the static initializer fills
 * when the class loads, before any instance can be built.
 */
package net.elravan.model;

import net.minecraft.util.EnumFacing;

public class QuadBounds {
   /**
    * Each min starts at the largest float and each max at its negative, so the first vertex read
    * replaces all six. minX gets its start value here and the other five get theirs in the
    * constructor.
    */
   public float minX = Float.MAX_VALUE;
   public float minY;
   public float minZ;
   public float maxX;
   public float maxY;
   public float maxZ;
   private static int[] constants;

   /**
    * True when the box spans exactly 0 to 1 on both axes lying in the face's plane: X and Z for
    * UP/DOWN, Y and Z for WEST/EAST, and X and Y for NORTH/SOUTH. The box's extent along the face
    * normal is not checked.
    */
   public boolean isFullQuad(EnumFacing facing) {
      float minU;
      float maxU;
      switch(facing) {
      case UP:
      case DOWN:
         minU = this.getMinX();
         maxU = this.getMaxX();
         float minZ = this.getMinZ();
         float maxZ = this.getMaxZ();
         // Equality is exact, with no tolerance, so an edge at 0.9999 makes the quad count as not
         // full.
         return this.isZero(compareFloatsDesc(minZ, 0.0F)) && this.isZero(compareFloatsDesc(maxZ, 1.0F)) && this.isZero(compareFloatsDesc(minU, 0.0F)) && this.isZero(compareFloatsDesc(maxU, 1.0F));
      case WEST:
      case EAST:
         minU = this.getMinY();
         maxU = this.getMaxY();
         float minV = this.getMinZ();
         float maxV = this.getMaxZ();
         return this.isZero(compareFloatsDesc(minV, 0.0F)) && this.isZero(compareFloatsDesc(maxV, 1.0F)) && this.isZero(compareFloatsDesc(minU, 0.0F)) && this.isZero(compareFloatsDesc(maxU, 1.0F));
      case NORTH:
      case SOUTH:
         minU = this.getMinX();
         maxU = this.getMaxX();
         float minY = this.getMinY();
         float maxY = this.getMaxY();
         return this.isZero(compareFloatsDesc(minY, 0.0F)) && this.isZero(compareFloatsDesc(maxY, 1.0F)) && this.isZero(compareFloatsDesc(minU, 0.0F)) && this.isZero(compareFloatsDesc(maxU, 1.0F));
      default:
         return constants[1] != 0;
      }
   }

   /**
    * True when the box lies flat on the cube face itself, meaning both its min and max along the
    * face normal equal that face's plane: 1 for UP, EAST and SOUTH, and 0 for DOWN, WEST and
    * NORTH. Otherwise the result comes from the constant table.
    */
   public boolean isFaceQuad(EnumFacing facing) {
      float zero = 0.0F;
      float one = 1.0F;
      float min;
      float max;
      switch(facing) {
      case UP:
         min = this.getMinY();
         max = this.getMaxY();
         // Example: minY 1.0 and maxY 1.0 gives true, while minY 0.5 and maxY 1.0 falls through to
         // the table value.
         return this.isZero(compareFloats(min, one)) && this.isZero(compareFloats(max, one)) ? true : (constants[1] != 0);
      case DOWN:
         min = this.getMinY();
         max = this.getMaxY();
         return this.isZero(compareFloats(min, zero)) && this.isZero(compareFloats(max, zero)) ? true : (constants[1] != 0);
      case WEST:
         min = this.getMinX();
         max = this.getMaxX();
         return this.isZero(compareFloats(min, zero)) && this.isZero(compareFloats(max, zero)) ? true : (constants[1] != 0);
      case EAST:
         min = this.getMinX();
         max = this.getMaxX();
         return this.isZero(compareFloats(min, one)) && this.isZero(compareFloats(max, one)) ? true : (constants[1] != 0);
      case NORTH:
         min = this.getMinZ();
         max = this.getMaxZ();
         return this.isZero(compareFloats(min, zero)) && this.isZero(compareFloats(max, zero)) ? true : (constants[1] != 0);
      case SOUTH:
         min = this.getMinZ();
         max = this.getMaxZ();
         return this.isZero(compareFloats(min, one)) && this.isZero(compareFloats(max, one)) ? true : (constants[1] != 0);
      default:
         return constants[1] != 0;
      }
   }

   public QuadBounds(int[] vertexData) {
      this.minY = Float.MAX_VALUE;
      this.minZ = Float.MAX_VALUE;
      this.maxX = -Float.MAX_VALUE;
      this.maxY = -Float.MAX_VALUE;
      this.maxZ = -Float.MAX_VALUE;
      // four vertices; the first three ints of each vertex hold its position
      int vertexSize = vertexData.length / constants[0];
      int vertex = constants[1];
      "".length();
      if(-" ".length() >= " ".length()) {
         throw null;
      } else {
         while(!this.isAtLeast(vertex, constants[0])) {
            int offset = vertex * vertexSize;
            // Position ints hold raw float bits, so they are reinterpreted rather than cast.
            float x = Float.intBitsToFloat(vertexData[offset + constants[1]]);
            float y = Float.intBitsToFloat(vertexData[offset + constants[2]]);
            float z = Float.intBitsToFloat(vertexData[offset + constants[3]]);
            // compareFloatsAsc returns 1 only when the current min is strictly greater. A NaN
            // coordinate therefore never replaces a min, and likewise never replaces a max.
            if(this.isPositive(this.compareFloatsAsc(this.minX, x))) {
               this.minX = x;
            }

            if(this.isPositive(this.compareFloatsAsc(this.minY, y))) {
               this.minY = y;
            }

            if(this.isPositive(this.compareFloatsAsc(this.minZ, z))) {
               this.minZ = z;
            }

            // compareFloatsReversed returns -1 only when the current max is strictly smaller, so
            // equal values leave the field unchanged.
            if(this.isNegative(this.compareFloatsReversed(this.maxX, x))) {
               this.maxX = x;
            }

            if(this.isNegative(this.compareFloatsReversed(this.maxY, y))) {
               this.maxY = y;
            }

            if(this.isNegative(this.compareFloatsReversed(this.maxZ, z))) {
               this.maxZ = z;
            }

            ++vertex;
         }

      }
   }

   public float getMinX() {
      return this.minX;
   }

   public float getMinY() {
      return this.minY;
   }

   public float getMinZ() {
      return this.minZ;
   }

   public float getMaxX() {
      return this.maxX;
   }

   public float getMaxY() {
      return this.maxY;
   }

   public float getMaxZ() {
      return this.maxZ;
   }

   private boolean isAtLeast(int value, int bound) {
      return value >= bound;
   }

   private int compareFloatsReversed(float left, float right) {
      return left < right ? -1 : (left == right ? 0 : 1);
   }

   private int compareFloatsAsc(float left, float right) {
      return left > right ? 1 : (left == right ? 0 : -1);
   }

   /**
    * Identical to compareFloatsAsc and compareFloatsDesc. It returns 1, 0 or -1, and gives -1
    * whenever either argument is NaN.
    */
   private int compareFloats(float left, float right) {
      return left > right ? 1 : (left == right ? 0 : -1);
   }

   private int compareFloatsDesc(float left, float right) {
      return left > right ? 1 : (left == right ? 0 : -1);
   }

   private boolean isPositive(int value) {
      return value > 0;
   }

   private boolean isNegative(int value) {
      return value < 0;
   }

   private boolean isZero(int value) {
      return value == 0;
   }

   static {
      initConstants();
   }

   /**
    * Builds the table used for the vertex count, position offsets and default results. It runs
    * once from the static block, so the table is set before any instance method or constructor
    * runs.
    */
   private static void initConstants() {
      int[] values = new int[7];
      values[0] = " ".length() << (" ".length() << " ".length());
      values[1] = (0x13 ^ 0x5a ^ (0xb6 ^ 0x83) << " ".length()) & ((0x5f ^ 0x40) << " ".length() ^ (0x28 ^ 0x35) ^ -" ".length());
      values[2] = " ".length();
      values[3] = " ".length() << " ".length();
      values[4] = "   ".length() << " ".length();
      values[5] = "   ".length();
      values[6] = 0x96 ^ 0x93;
      constants = values;
   }
}
