/** Interface for puzzles that can load a saved puzzle.
  */
public interface loadPuzz
{
	/** If this method is called, the puzzle should display
	  * a dialog box allowing the user to load a saved puzzle.
	  */
	public void fullLoad();
}
