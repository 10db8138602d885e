/** Interface for puzzles that follow the mouse pointer.
  */
public interface mmovePuzz
{
	/** Called whenever the mouse moves over the puzzle canvas
	  * with no button held down.
	  */
	public void mouseMove( int x, int y );
}
