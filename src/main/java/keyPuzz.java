/** Interface for puzzles that take keys of their own.
  */
public interface keyPuzz
{
	/** Called with the character of every key pressed on the
	  * puzzle canvas.
	  */
	public void keyPress( char c );
}
