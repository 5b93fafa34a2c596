/*
 * Pairs left and right operand types with an integer bit mask of flags.
 */
package QuaneVan;

/**
 * Holds the types of a left and a right operand together with a set of flags.
 */
class TypedFlags 
{
    public ValueType leftType;
    public ValueType rightType;
    public int flags;

    public TypedFlags(final ValueType leftType, final ValueType rightType, final int flags)
    {
      this.leftType = leftType;
      this.rightType = rightType;
      this.flags = flags;
    }

    public boolean hasFlag(final int type)
    {
      // True when any bit of type is also set in flags; e.g. flags 6 with type 2 gives 2, so true,
      // and with type 1 gives 0, so false.
      return (this.flags & type) > 0;
    }

}
