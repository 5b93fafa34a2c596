/*
 * Holds a counter's mode, offset and width; mode 1 starts with width 3, every other mode with
 * width 1.
 */
package QuaneVan;

/**
 *   Tracks the mode, offset and width of a counter.
 */
class CounterState
{
  public int mode = 0;
  public int offset = 0;
  public int width = 1;
  
  public CounterState(int mode)
  {
    this.mode = mode;
    if (mode == 1) this.width = 3;
  }
}
