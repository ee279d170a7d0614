/*
 * Caches a two-float shader uniform per program index and uploads it through the ARB shader-object
 * call only when the value for the current program changes. onProgramSet makes sure a row exists
 * for a program, setValue compares against that row, and resetValue drops every row, leaving a
 * single one for index 0.
 */
package net.elravan.shaders.uniform;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniform2f extends ShaderUniformBase {
   public float[][] programValues;
   /**
    * Sentinel, the most negative finite float, that fills fresh rows so a first real value
    * normally differs from it and is sent.
    */
   public static final float VALUE_UNKNOWN = -3.4028235E38F;

   public void setValue(float v0, float v1) {
      int program = this.getProgram();
      float[] values = this.programValues[program];
      // NaN never equals itself, so a NaN component is sent again on every call.
      if (values[0] != v0 || values[1] != v1) {
         values[0] = v0;
         values[1] = v1;
         int location = this.getLocation();
         if (location >= 0) {
            ARBShaderObjects.glUniform2fARB(location, v0, v1);
            this.checkGLError();
         }

      }
   }

   @Override
   public void onProgramSet(int program) {
      if (program >= this.programValues.length) {
         // grow the per-program table, leaving room for further programs
         float[][] valuesOld = this.programValues;
         float[][] valuesNew = new float[program + 10][];
         System.arraycopy(valuesOld, 0, valuesNew, 0, valuesOld.length);
         this.programValues = valuesNew;
      }

      if (this.programValues[program] == null) {
         float[] values = new float[2];
         values[0] = VALUE_UNKNOWN;
         values[1] = VALUE_UNKNOWN;
         this.programValues[program] = values;
      }

   }

   public ShaderUniform2f(String name) {
      super(name);
      this.resetValue();
   }

   public float[] getValue() {
      int program = this.getProgram();
      return this.programValues[program];
   }

   @Override
   public void resetValue() {
      float[][] programValues = new float[1][];
      float[] values = new float[2];
      values[0] = VALUE_UNKNOWN;
      values[1] = VALUE_UNKNOWN;
      programValues[0] = values;
      this.programValues = programValues;
   }
}
