/** Interface for puzzles that can have their current
  * state saved.
  */
public interface savePuzz
{
	/** If this method is called, the puzzle should display
	  * a dialog box allowing the user to save the current puzzle.
	  */
	public void fullSave();
}
