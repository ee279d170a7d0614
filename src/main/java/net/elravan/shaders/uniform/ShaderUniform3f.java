/*
 * Tracks a three-float shader uniform separately for each program index, so switching programs
 * keeps each program's last uploaded value. setValue needs a row for the current program: index 0
 * exists after construction or resetValue, and any other index exists only after onProgramSet has
 * run for it.
 */
package net.elravan.shaders.uniform;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniform3f extends ShaderUniformBase {
   public static final float VALUE_UNKNOWN = -3.4028235E38F;
   public float[][] programValues;

   @Override
   public void onProgramSet(int program) {
      if (program >= this.programValues.length) {
         // grow the per-program table, leaving room for further programs
         float[][] valuesOld = this.programValues;
         float[][] valuesNew = new float[program + 10][];
         System.arraycopy(valuesOld, 0, valuesNew, 0, valuesOld.length);
         this.programValues = valuesNew;
      }

      // A row that is already present keeps its cached value; only a missing row starts at
      // VALUE_UNKNOWN in all three components.
      if (this.programValues[program] == null) {
         float[] values = new float[3];
         values[0] = VALUE_UNKNOWN;
         values[1] = VALUE_UNKNOWN;
         values[2] = VALUE_UNKNOWN;
         this.programValues[program] = values;
      }

   }

   public float[] getValue() {
      int program = this.getProgram();
      return this.programValues[program];
   }

   public void setValue(float v0, float v1, float v2) {
      int program = this.getProgram();
      float[] values = this.programValues[program];
      if (values[0] != v0 || values[1] != v1 || values[2] != v2) {
         values[0] = v0;
         values[1] = v1;
         values[2] = v2;
         int location = this.getLocation();
         // A negative location skips the upload, but the cache above is already updated, so an
         // identical later call sends nothing.
         if (location >= 0) {
            ARBShaderObjects.glUniform3fARB(location, v0, v1, v2);
            this.checkGLError();
         }

      }
   }

   @Override
   public void resetValue() {
      float[][] programValues = new float[1][];
      float[] values = new float[3];
      values[0] = VALUE_UNKNOWN;
      values[1] = VALUE_UNKNOWN;
      values[2] = VALUE_UNKNOWN;
      programValues[0] = values;
      this.programValues = programValues;
   }

   public ShaderUniform3f(String name) {
      super(name);
      this.resetValue();
   }
}
