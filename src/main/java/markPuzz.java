/** Interface for puzzles that can remember a position and
  * return to it later.
  */
public interface markPuzz
{
	/** If this method is called, the puzzle should remember
	  * its current position.
	  */
	public void setMark();

	/** If this method is called, the puzzle should return to
	  * the position last remembered by setMark().
	  */
	public void restoreMark();
}
