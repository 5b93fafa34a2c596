/*
 * Holds one parsed character spec: a symbol plus negated and greedy flags, fixed by the
 * constructor and only read through getters.
 */
package QuaneVan;

/**
 * Used to represent a parsed character spec.
 */
class CharacterSpec
{
	/**
	 * Set only in the constructor; with no setters an instance never changes after construction.
	 */
	private boolean negated;
	private boolean greedy;
	private char symbol;
	
	/**
	 * Constructor.
	 * 
	 * @param symbol A symbol made of a single character.
	 * @param negated Is the symbol negated or not.
	 * @param greedy Is greedy behavior enabled for the symbol or not.
	 */
	public CharacterSpec(char symbol,boolean negated, boolean greedy)
	{
		this.symbol = symbol;
		this.greedy = greedy;
		this.negated = negated;
	}
	
	/**
	 * @return The character for the spec.
	 */
	public char getSymbol()
	{
		return symbol;
	}
	
	/**
	 * @return True if the spec is greedy, false if it isn't.
	 */
	public boolean isGreedy()
	{
		return greedy;
	}
	
	/**
	 * @return True is the spec is negated or false if it isn't.
	 */
	public boolean isNegated()
	{
		return negated;
	}
}
