/*
 * Holds a set of counters and text buffers that reset clears together. The constructor calls
 * reset, so a new instance and a reset one start in the same state. Only the first two buffers are
 * readable here, as plain strings.
 */
package QuaneVan;

public class QueryStats implements Cloneable {
   private int state;
   private TextBuffer firstString = new TextBuffer();
   private TextBuffer secondString = new TextBuffer();
   private TextBuffer firstValue = new TextBuffer();
   private TextBuffer secondValue = new TextBuffer();
   private boolean flagSet;
   private TextBuffer thirdValue = new TextBuffer();
   private TextBuffer fourthValue = new TextBuffer();
   private TextBuffer fifthValue = new TextBuffer();
   private int count;
   private TextBuffer sixthValue = new TextBuffer();
   private TextBuffer seventhValue = new TextBuffer();
   private TextBuffer eighthValue = new TextBuffer();
   private TextBuffer ninthValue = new TextBuffer();
   private TextBuffer tenthValue = new TextBuffer();
   private TextBuffer eleventhValue = new TextBuffer();
   private TextBuffer twelfthValue = new TextBuffer();
   private TextBuffer thirteenthValue = new TextBuffer();
   private TextBuffer fourteenthValue = new TextBuffer();
   private long elapsed;
   private int level;
   private TextBuffer lastValue = new TextBuffer();

   public QueryStats() {
      this.reset();
   }

   public void reset() {
      this.state = 0;
      this.flagSet = false;
      this.count = 0;
      this.elapsed = 0L;
      this.level = 0;
      // The buffers are cleared in place rather than replaced, so anything holding the same buffer
      // objects sees them emptied as well.
      this.firstString.clear();
      this.secondString.clear();
      this.firstValue.clear();
      this.secondValue.clear();
      this.thirdValue.clear();
      this.fourthValue.clear();
      this.fifthValue.clear();
      this.sixthValue.clear();
      this.seventhValue.clear();
      this.eighthValue.clear();
      this.ninthValue.clear();
      this.tenthValue.clear();
      this.eleventhValue.clear();
      this.twelfthValue.clear();
      this.thirteenthValue.clear();
      this.fourteenthValue.clear();
      this.lastValue.clear();
   }

   public String getFirstString() {
      return this.firstString.getText();
   }

   public String getSecondString() {
      return this.secondString.getText();
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      // Object.clone copies fields only, so the clone shares every TextBuffer with the original,
      // and a reset on either one clears the buffers that both use.
      return super.clone();
   }
}
