package net.elravan.shaders.uniform;

import java.util.HashMap;
import java.util.Map;

/** Eases each id's value toward its target over time: after fadeUp (rising) or fadeDown (falling) seconds, 1% of the gap is left. */
public class Smoother {
   private static final Map<Integer, double[]> states = new HashMap<>();
   private static int nextId;

   public static synchronized int getNextId() {
      return nextId++;
   }

   public static synchronized float getSmoothValue(int id, float value, float fadeUp, float fadeDown) {
      double now = System.nanoTime() / 1.0E9D;
      double[] state = states.get(id);
      if (state == null) {
         states.put(id, new double[] {value, now});
         return value;
      }

      double fade = value > state[0] ? fadeUp : fadeDown;
      double left = fade > 0.0D ? Math.pow(0.01D, (now - state[1]) / fade) : 0.0D;
      state[0] = value + (state[0] - value) * left;
      state[1] = now;
      return (float)state[0];
   }
}
