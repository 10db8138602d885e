/** Interface for puzzles that the user can edit.
  */
public interface designPuzz
{
	/** If this method is called, the puzzle should let the user
	  * change the puzzle itself instead of playing it.
	  */
	public void designMode();

	/** If this method is called, the puzzle should leave design
	  * mode and be played again.
	  */
	public void playMode();
}
