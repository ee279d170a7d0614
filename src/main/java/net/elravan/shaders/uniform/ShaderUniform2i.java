/*
 * Keeps, per program index, the last pair of ints sent for one shader uniform and skips the GL
 * upload when setValue repeats it. Rows start as Integer.MIN_VALUE pairs; onProgramSet grows the
 * table and creates the current program's row, and resetValue discards all rows but a fresh one
 * for index 0.
 */
package net.elravan.shaders.uniform;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniform2i extends ShaderUniformBase {
   public int[][] programValues;
   public static final int VALUE_UNKNOWN;

   static {
      VALUE_UNKNOWN = Integer.MIN_VALUE;
   }

   @Override
   public void onProgramSet(int program) {
      if (program >= this.programValues.length) {
         // grow the per-program table, leaving room for further programs
         int[][] valuesOld = this.programValues;
         // Example: program 5 with a one-row table gives 15 slots, with row 0 copied and rows 1 to
         // 14 null until created.
         int[][] valuesNew = new int[program + 10][];
         System.arraycopy(valuesOld, 0, valuesNew, 0, valuesOld.length);
         this.programValues = valuesNew;
      }

      if (this.programValues[program] == null) {
         int[] values = new int[2];
         values[0] = Integer.MIN_VALUE;
         values[1] = Integer.MIN_VALUE;
         this.programValues[program] = values;
      }

   }

   public ShaderUniform2i(String name) {
      super(name);
      this.resetValue();
   }

   public int[] getValue() {
      int program = this.getProgram();
      // Returns the cached row itself, so writing into it changes what setValue compares against.
      return this.programValues[program];
   }

   public void setValue(int v0, int v1) {
      int program = this.getProgram();
      int[] values = this.programValues[program];
      if (values[0] != v0 || values[1] != v1) {
         values[0] = v0;
         values[1] = v1;
         int location = this.getLocation();
         if (location >= 0) {
            ARBShaderObjects.glUniform2iARB(location, v0, v1);
            this.checkGLError();
         }

      }
   }

   @Override
   public void resetValue() {
      int[][] programValues = new int[1][];
      int[] values = new int[2];
      values[0] = Integer.MIN_VALUE;
      values[1] = Integer.MIN_VALUE;
      programValues[0] = values;
      this.programValues = programValues;
   }
}
