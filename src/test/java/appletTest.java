/*
 * Drives the presenter the way an applet host would, using a stub whose getParameter reads a
 * Properties table that names puffa and its puzzles. The tests check the puzzle list menus,
 * solving, marks, design edits, generation, saving and loading a file, and destroy. Every test
 * begins with play(), which presses the play button and takes the current puzzle as p. menu()
 * stands in for a user picking a menu item, and choose() answers a file dialog.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The presenter as an applet host runs it: puffa named by the "class"
  * parameter, with every optional menu item and listener it turns on.
  */
public class appletTest
{
	puzzlePresenter pz;
	puffa p;

	@Before public void play()
	{
		// These are the parameters an applet tag would give; the stub answers getParameter from
		// this table and returns null for any name not put here, such as puzzle2.
		final Properties par = new Properties();
		par.put( "class", "puffa" );
		par.put( "title0", "two" );
		// This is a 3 by 3 maze with a wall in the middle, so from (0,0) to (2,2) both SSEE and
		// EESS take four steps and solnCount() is 2.
		par.put( "puzzle0", "S../.#./..G" );	// two shortest routes
		par.put( "title1", "none" );
		par.put( "puzzle1", "S#G" );	// no route
		par.put( "title2", "third" );	// no puzzle2: the list ends before it
		pz = new puzzlePresenter();
		pz.setStub( new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter( String name ) { return par.getProperty( name ); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize( int width, int height ) {}
		} );
		pz.init();
		// Opens the puzzle frame as a click on the play button does; the first puzzle, titled two,
		// becomes the current one, so p is the 3 by 3 maze.
		standaloneTest.act( pz, pz.btnApplet );
		p = (puffa)pz.curPuzz;
	}

	@After public void close() { pz.destroy(); }

	/** fires the menu item with this label as a click on it would */
	void menu( Menu mn, String label )
	{
		for ( int i = 0; i < mn.getItemCount(); i++ )
		{
			MenuItem mi = mn.getItem( i );
			if ( mi.getLabel().equals( label ) )
			{
				// Only the first listener registered on the item is called, with the label as the
				// command, and the search stops at the first item whose label matches.
				mi.getActionListeners()[0].actionPerformed( new ActionEvent( mi, ActionEvent.ACTION_PERFORMED, label ) );
				return;
			}
		}
		fail( "no menu item "+ label );
	}

	/** answers the next file dialog with f, as a user would */
	static void choose( final File f )
	{
		// The file dialog blocks its caller until it is hidden, so the answer must come from
		// another thread started before the menu item is fired; the thread polls the windows every
		// 50 ms and answers one dialog only.
		new Thread() { public void run() {
			for ( ;; )
			{
				for ( Window w : Window.getWindows() )
					if ( w instanceof FileDialog && w.isShowing() )
					{
						((FileDialog)w).setDirectory( f.getParent() );
						((FileDialog)w).setFile( f.getName() );
						// Hiding the dialog lets setVisible(true) in chooseFile return, and
						// chooseFile then reads the directory and file set here.
						w.setVisible( false );
						return;
					}
				try { Thread.sleep( 50 ); } catch ( InterruptedException e ) { return; }
			}
		}}.start();
	}

	@Test public void nextPreviousAndPuzzleItems()
	{
		assertEquals( 2, pz.puzzList.size() );
		menu( pz.mnPuzzles, "Previous" );	// at the first: nothing
		assertEquals( "Puzzle: two", pz.labTitle.getText() );
		menu( pz.mnPuzzles, "Next" );
		menu( pz.mnPuzzles, "Next" );	// at the last: nothing
		assertEquals( "Puzzle: none", pz.labTitle.getText() );
		// After Next, the second puzzle's canvas sits in the lower panel and the first one's
		// canvas is taken out, so choosing two again must bring back the very same puffa object.
		assertSame( pz.panLower, pz.curPuzz.getCanvas().getParent() );
		assertNull( p.getParent() );
		menu( pz.mnPuzzles, "two" );
		assertSame( p, pz.curPuzz );
		menu( pz.mnPuzzles, "Previous" );
		assertSame( p, pz.curPuzz );
	}

	@Test public void solveCountsShortestRoutes()
	{
		assertEquals( 2, p.solnCount() );
		menu( pz.mnActions, "Solve" );
		// getSolnInfo walks back from the goal trying N, E, S, W in turn. From (2,2) the east step
		// from (2,1) is found first, then the one from (2,0), then two south steps, so the route
		// reads SSEE rather than EESS.
		assertEquals( "A shortest route: SSEE", standaloneTest.firstLine( standaloneTest.shown( "Solution" ) ) );
		menu( pz.mnPuzzles, "Next" );
		assertEquals( 0, ((puffa)pz.curPuzz).solnCount() );
		assertTrue( ((puffa)pz.curPuzz).getSolnInfo().getComponent( 0 ).toString().contains( "can't be reached" ) );
	}

	@Test public void restoreReturnsToTheMark()
	{
		// setSeq steps on from where the player stands; Restore restarts and replays the mark,
		// which stays empty until Mark is chosen.
		p.setSeq( "E" );
		menu( pz.mnActions, "Restore" );	// nothing marked: the start
		assertEquals( "", p.getSeq() );
		p.setSeq( "E" );
		menu( pz.mnActions, "Mark" );
		p.setSeq( "ES" );
		menu( pz.mnActions, "Restore" );
		assertEquals( "E", p.getSeq() );
	}

	@Test public void designEditsWallsStartAndGoal()
	{
		menu( pz.mnActions, "Design" );
		// In design mode the press on the open cell (0,1) sets the brush to wall, and the drags
		// paint that brush onto (0,2) but skip the goal; the press on the wall at (1,1) then opens
		// it.
		pz.mouseHandler.mousePressed( standaloneTest.at( p, MouseEvent.MOUSE_PRESSED, 0, 1 ) );
		pz.dragHandler.mouseDragged( standaloneTest.at( p, MouseEvent.MOUSE_DRAGGED, 0, 2 ) );
		pz.dragHandler.mouseDragged( standaloneTest.at( p, MouseEvent.MOUSE_DRAGGED, 2, 2 ) );	// the goal stays
		pz.mouseHandler.mousePressed( standaloneTest.at( p, MouseEvent.MOUSE_PRESSED, 1, 1 ) );
		// mouseMove keeps the cell under the pointer, so 's' moves S from (0,0) to (1,0) and
		// leaves (0,0) open; then 'g' over (0,0) moves G there and opens (2,2).
		pz.dragHandler.mouseMoved( standaloneTest.at( p, MouseEvent.MOUSE_MOVED, 1, 0 ) );
		pz.keyHandler.keyPressed( new KeyEvent( p, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_S, 's' ) );
		pz.dragHandler.mouseMoved( standaloneTest.at( p, MouseEvent.MOUSE_MOVED, 0, 0 ) );
		pz.keyHandler.keyPressed( new KeyEvent( p, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_G, 'g' ) );
		assertEquals( "G##/S../...", new String( p.maze[0] ) +"/"+ new String( p.maze[1] ) +"/"+ new String( p.maze[2] ) );
		p.setSeq( "E" );
		menu( pz.mnActions, "Play" );	// restarts on the new start
		assertEquals( "", p.getSeq() );
		// After Play the player stands on the new start (1,0), and a drag in play mode over its
		// neighbour (0,0) steps north onto the goal.
		pz.dragHandler.mouseDragged( standaloneTest.at( p, MouseEvent.MOUSE_DRAGGED, 0, 0 ) );	// steps in play mode
		assertTrue( p.checkForWin() );
	}

	@Test public void generateMakesASolvableMaze()
	{
		menu( pz.mnPuzzles, "Auto-generate" );
		assertEquals( "Puzzle: two (generated)", pz.labTitle.getText() );
		assertEquals( 'S', p.maze[0][0] );
		assertEquals( 'G', p.maze[2][2] );
		int dist[] = new int[9];
		p.search( dist );
		// search leaves -1 in dist for every cell it cannot reach, so this checks that each open
		// cell connects to the start.
		for ( int i = 0; i < 9; i++ ) assertTrue( p.maze[i / 3][i % 3] == '#' || dist[i] >= 0 );
		// On a 3 by 3 maze the rooms are the four corner cells and carve joins them as a tree, so
		// exactly one route leads from S to G.
		assertEquals( 1, p.solnCount() );
	}

	@Test public void saveAndLoadRoundTrip() throws Exception
	{
		File f = File.createTempFile( "maze", ".txt" );
		f.deleteOnExit();
		choose( f );
		menu( pz.mnActions, "Save" );
		// fullSave writes each row followed by a newline, and readAllLines gives the rows back
		// without it.
		assertEquals( Arrays.asList( "S..", ".#.", "..G" ), Files.readAllLines( f.toPath() ) );
		menu( pz.mnPuzzles, "Auto-generate" );
		p.setSeq( "S" );
		choose( f );
		menu( pz.mnActions, "Load" );
		// Loading joins the lines with '/', so the saved maze returns with both of its shortest
		// routes, and restart clears the S step taken on the generated maze.
		assertEquals( 2, p.solnCount() );
		assertEquals( "", p.getSeq() );
		// setMaze throws for a maze with no goal, and fullLoad catches this before the maze is
		// replaced, so the earlier maze stays.
		Files.write( f.toPath(), "S.#\n...\n".getBytes() );	// no goal
		choose( f );
		menu( pz.mnActions, "Load" );
		assertEquals( 2, p.solnCount() );
	}

	@Test public void destroyClosesTheFrame()
	{
		// The frame is kept here because destroy is expected to clear the field.
		Window frame = pz.puzzFrame;
		pz.destroy();
		assertNull( pz.puzzFrame );
		assertFalse( frame.isShowing() );
	}
}
