/** Interface for puzzles that can make a new puzzle of their
  * own type.
  */
public interface generatePuzz
{
	/** If this method is called, the puzzle should replace itself
	  * with a newly generated puzzle (the presenter shows title() after).
	  */
	public void generate();
}
