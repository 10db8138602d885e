/*
 * Runs the presenter as the stand-alone program, with standAlone set before init, and plays
 * puffa's built-in 15 by 9 maze. Play goes through the presenter's handlers: buttons, keys, mouse
 * presses, menu items and the frame's close box. The static helpers act(), at(), shown() and
 * firstLine() fire a button or item, place a mouse event on a cell, and read a showing dialog;
 * appletTest uses them too.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-alone program as main() joins it: the puffa maze played through
  * the presenter's play button, N/S/W/E buttons, keys, mouse and menus.
  */
public class standaloneTest
{
	// the shortest route through puffa's own maze
	static final String ROUTE = "EEEESSWWWSSEEEEESSWWWWWSSEEEEEEEEEENNEESSE";

	puzzlePresenter pz;
	puffa p;

	@Before public void play()
	{
		pz = new puzzlePresenter();
		pz.standAlone = true;
		pz.init();
		act( pz, pz.btnApplet );
		p = (puffa)pz.curPuzz;
	}

	@After public void close() { pz.destroy(); }

	static void act( puzzlePresenter pz, Object src )
	{
		// Only the source tells which button or item was pressed; the command string is left
		// empty.
		pz.buttHandler.actionPerformed( new ActionEvent( src, ActionEvent.ACTION_PERFORMED, "" ) );
	}

	void key( int code )
	{
		// The character is CHAR_UNDEFINED, so only the key code tells which key was pressed.
		pz.keyHandler.keyPressed( new KeyEvent( p, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED ) );
	}

	/** a mouse event at the middle of cell (r, c) of p */
	static MouseEvent at( puffa p, int id, int r, int c )
	{
		// Uses puffa's own x() and y() to put the point halfway between a cell's edges at the
		// canvas's present size. For example, column 1 of a 300-wide, 15-column canvas gives (20 +
		// 40) / 2 = 30; the click count is 1.
		return new MouseEvent( p, id, 0, 0, ( p.x( c ) + p.x( c + 1 ) ) / 2, ( p.y( r ) + p.y( r + 1 ) ) / 2, 1, false );
	}

	/** the showing dialog with this title, or null */
	static Dialog shown( String title )
	{
		for ( Window w : Window.getWindows() )
			if ( w instanceof Dialog && w.isShowing() && ((Dialog)w).getTitle().equals( title ) ) return (Dialog)w;
		return null;
	}

	/** the text of the first label of a dialog's panel */
	static String firstLine( Dialog d )
	{
		// Component 0 of a popUpMessage is its content panel, added in the centre before the OK
		// button.
		return ((Label)((Panel)d.getComponent( 0 )).getComponent( 0 )).getText();
	}

	@Test public void playOpensTheMaze()
	{
		assertTrue( pz.puzzFrame.isShowing() );
		assertEquals( "Puzzle: puffa", pz.labTitle.getText() );
		assertSame( pz.panLower, p.getParent() );
	}

	@Test public void buttonsWalkToTheGoalAndRestart()
	{
		Button nesw[] = { pz.btnNorth, pz.btnEast, pz.btnSouth, pz.btnWest };
		// Each letter of ROUTE maps to its button through the shared N, E, S, W order of the array
		// and the string.
		for ( int i = 0; i < ROUTE.length(); i++ ) act( pz, nesw["NESW".indexOf( ROUTE.charAt( i ) )] );
		assertEquals( ROUTE, p.getSeq() );
		assertTrue( p.checkForWin() );
		act( pz, pz.mniRestart );
		assertEquals( "", p.getSeq() );
		assertFalse( p.checkForWin() );
	}

	@Test public void keysMoveAndSpaceRestarts()
	{
		// L, J, K and H step east, south, north and west like the arrow keys. The keys take four
		// steps east to (0,4), two south through the gap in row 1, two back north and two west,
		// ending at (0,2).
		int keys[] = { KeyEvent.VK_RIGHT, KeyEvent.VK_L, KeyEvent.VK_RIGHT, KeyEvent.VK_L, KeyEvent.VK_DOWN,
			KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_UP, KeyEvent.VK_LEFT, KeyEvent.VK_H };
		for ( int i = 0; i < keys.length; i++ ) key( keys[i] );
		assertEquals( "EEEESSNNWW", p.getSeq() );
		key( KeyEvent.VK_SPACE );
		assertEquals( "", p.getSeq() );
	}

	@Test public void pressOnANeighbourSteps()
	{
		pz.mouseHandler.mousePressed( at( p, MouseEvent.MOUSE_PRESSED, 0, 1 ) );
		// A release is ignored, and (0,3) is two cells from the player at (0,1), so neither moves;
		// (1,1) is next to the player but is a wall.
		pz.mouseHandler.mouseReleased( at( p, MouseEvent.MOUSE_RELEASED, 0, 2 ) );
		pz.mouseHandler.mousePressed( at( p, MouseEvent.MOUSE_PRESSED, 0, 3 ) );	// not next to the player
		pz.mouseHandler.mousePressed( at( p, MouseEvent.MOUSE_PRESSED, 1, 1 ) );	// a wall
		assertEquals( "E", p.getSeq() );
	}

	@Test public void rulesShowInADialog()
	{
		act( pz, pz.mniRules );
		Dialog d = shown( "Instructions" );
		assertNotNull( d );
		((popUpMessage)d).actionPerformed( null );
		assertFalse( d.isShowing() );
	}

	@Test public void exitAndPlayCloseAndReopen()
	{
		// Taking one step first means the empty sequence after reopening shows that the puzzle was
		// restarted.
		key( KeyEvent.VK_RIGHT );
		act( pz, pz.mniExit );
		assertNull( pz.puzzFrame );
		act( pz, pz.btnApplet );
		assertTrue( pz.puzzFrame.isShowing() );
		assertEquals( "", p.getSeq() );
		// A second press of the play button while the frame is showing closes it again.
		act( pz, pz.btnApplet );
		assertNull( pz.puzzFrame );
	}

	@Test public void closingTheStandaloneWindowEndsTheProgram()
	{
		// The test expects main to show a frame titled Standalone that holds a presenter as its
		// first component, and it opens that presenter's puzzle.
		puzzlePresenter.main( new String[0] );
		Frame fr = null;
		for ( Frame f : Frame.getFrames() ) if ( f.isShowing() && f.getTitle().equals( "Standalone" ) ) fr = f;
		puzzlePresenter main = (puzzlePresenter)fr.getComponent( 0 );
		act( main, main.btnApplet );
		// Sends the close-box event straight to the frame; the presenter's puzzle frame is
		// expected to close along with it.
		fr.dispatchEvent( new WindowEvent( fr, WindowEvent.WINDOW_CLOSING ) );
		assertFalse( fr.isDisplayable() );
		assertNull( main.puzzFrame );
	}

	@Test public void blockedAndUnknownStepsAreRefused()
	{
		act( pz, pz.btnSouth );	// a wall
		act( pz, pz.btnWest );	// the edge
		assertEquals( "", p.getSeq() );
		// Row 0 is open from column 1 to column 5 with a wall at column 6, so five steps are kept
		// and setSeq stops at the sixth.
		assertFalse( p.setSeq( "EEEEEE" ) );	// the sixth runs into a wall
		assertEquals( "EEEEE", p.getSeq() );
		p.restart();
		// X is not one of N, E, S, W, so setSeq stops there and the E after it is never taken.
		assertFalse( p.setSeq( "EXE" ) );
		assertEquals( "E", p.getSeq() );
	}

	@Test public void mazeStrings()
	{
		// Rows are padded with wall to the longest width, 2 here, so row S becomes S#; SE then
		// goes down to (1,0) and east onto G.
		puffa q = new puffa( "short", "S/.G" );	// the cell after S is wall
		assertFalse( q.setSeq( "E" ) );
		assertTrue( q.setSeq( "SE" ) );
		assertTrue( q.checkForWin() );
		try { new puffa( "t", "S.." ); fail(); }
		catch ( IllegalArgumentException e ) { assertTrue( e.getMessage().contains( "goal" ) ); }
		try { new puffa( "t", "..G" ); fail(); }
		catch ( IllegalArgumentException e ) { assertTrue( e.getMessage().contains( "start" ) ); }
	}
}
