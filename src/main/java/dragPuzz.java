/** Interface for puzzles that follow the mouse while a button
  * is held down.
  */
public interface dragPuzz
{
	/** Called whenever the mouse is dragged on the puzzle canvas. */
	public void mouseDrag( int x, int y );
}
