package net.minecraftforge.common.property;

/**
 * getType lets callers check a value's class at runtime, since generic V is erased and unbounded.
 */
public interface IUnlistedProperty<V> {

  /**
   * The name of the property.
   * @return the name of the property
   */
  public String getName();

  /**
   * Determines whether the given value is valid for this property.
   * @param value the value
   * @return true if the value is valid
   */
  public boolean isValid(V value);

  /**
   * Returns the type of the property
   * @return the property type
   */
  public Class<V> getType();

  /**
   * Converts the given value to a string.
   * @param value the value
   * @return the string representation of the value
   */
  public String valueToString(V value);

}
