package QuaneVan;

/**
 * A visitable entity.
 * 
 * @param <P> The parameter passed into Visitor.
 */
public interface Stage<P> 
{
	/**
	 * @param <R> Return type.
	 */
	<R> void execute(Visitor<R, P> visitor) throws Exception;
	
	/**
	 * @return a copy of the stage.
	 */
	Stage<P> copy();
}
