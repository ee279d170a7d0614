/*
 * Checked exception carrying only a message text, with no cause attached.
 */
package net.elravan.expr;

public class ParseException extends Exception {
   public ParseException(String message) {
      super(message);
   }
}
