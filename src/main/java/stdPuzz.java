import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Panel;

/** The basic interface every puzzle shown by the presenter implements.
  */
  
public interface stdPuzz {

	/**
	 * Direction codes for navigate(), clockwise from north: 0 north, 1 east, 2 south, 3 west. The
	 * presenter sends only these four, from the N/S/W/E buttons, the arrow keys and H/J/K/L (H
	 * west, J south, K north, L east). Every puzzle takes the values from this interface, so
	 * renumbering them changes all puzzles together.
	 */
	public static final int NN=0, EE=1, SS=2, WW=3;

	/** Return string identifying puzzle type (eg "Maze" or "Chess") */
	public String puzzType();
	
	/** Returns booklet/textfile-style info about the puzzle */
	public String puzzAbout();
	
	/** returns info regarding the puzzle concept, or null if there is none */
	public String puzzConcept();
	
	/** should PP display directional buttons? */
	public boolean wantNEWS();
	
	/** is this puzzle animated? */
	public boolean animated();
	
	/** return the preferred initial dimensions of the puzzle image */
	public Dimension prefSize();
	
	/** tell us whether the user can resize the window by dragging borders/corners */
	public boolean resizeOK();
	
	/** Re-initialise this generated puzzle, keeping the underlying puzzle intact.
		* This is called *every* time the frame is updated, so be quick! */
	public void reinit();
	
	/** return the puzzle to its initial state - this method restores the puzzle
	* to how it was when reinit() was last called without re-initialising
	* the data (i.e it's called from the Restart menu item or the SPACE key). 
	* To force a new restart call reinit() first. */
	public void restart();

	/** returns name of puzzle */
	public String title();

	/** called to allow the puzzle to wrap up its threads! */
	public void abort();

	/** Obtain the particular canvas this puzzle plays on. */
	public Canvas getCanvas();

	/** attempt to play this puzzle sequence from the current position.
	  * Returns true if this is a valid sequence. */
	public boolean setSeq( String seq );
	
	/** Obtain a string representation of the current state of the puzzle */
	public String getSeq();

	/** If this method is called, the puzzle should display
	  * onscreen a description of the rules etc within a new panel.
	  */
	public Panel getRules();

	/** navigate in one of the four directions - called from the
	 *  directional buttons and the arrow keys. */
	public void navigate( int dir );

	/** Called whenever the mouse is pressed or released on the puzzle canvas. */
	public void mouseClick( boolean release, int x, int y );
	
	/** Called when 'focus' needs to be returned to this puzzle
	  * (when a user hits a frame menu item, for example) */
	public void returnFocus();
	
	/** Returns true iff the current state of the puzzle matches 'won' */
	public boolean checkForWin();
	
}	// end interface
