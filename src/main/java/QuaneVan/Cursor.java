/*
 * Extends yde with an open check, a reset and a getter for the current ide statement.
 */
package QuaneVan;

interface Cursor
  extends yde
{
  public abstract boolean isOpen();

  public abstract void reset();

  public abstract ide getCurrentStatement();
}
