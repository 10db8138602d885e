import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Vector;

/** The applet and main framework.
  */

public class puzzlePresenter extends Applet {

	// The version etc. information - change these before each release!
	final String strVersion = "PuzzlePresenter version 1.05";
	final String strCopyright = "Copyright (c) Sam Example 2002-04";
	final String strSite = "www.puzzlesite.example";


	// The main window frame -- the applet shows only a 'play' button
	// that when clicked creates this Frame.
	// When run stand-alone, main() puts the applet into its own Frame.

	Frame puzzFrame = null;

	// reflection-dependant booleans -- set true in init()
	// if the puzzle they match 'implements' the relevent 'interface'

	/**
	 * Every imp flag stays false when running standalone, because only the applet branch of init()
	 * inspects interfaces. The menu items and listeners that depend on a flag are then never
	 * added.
	 */
	boolean impStd = false;
	boolean impSolve = false;
	boolean impGenerate = false;
	boolean impMark = false;
	boolean impLoad = false;
	boolean impSave = false;
	boolean impDesign = false;
	boolean impDrag = false;
	boolean impMMove = false;
	boolean impKey = false;

	// The main frame menu items etc

	MenuBar mb;                              // main frame menubar
	Menu mnActions, mnHelp, mnAbout, mnPuzzles;

	MenuItem mniRestart, mniExit, mniNext, mniPrev, mniRules;
	/**
	 * Parallel to puzzList: mniItems[i] selects puzzList element i.
	 */
	MenuItem mniItems[]; 		// MenuItems for Puzzle menu


	// Details about the current puzzle

	boolean standAlone = false;             // are we running as standalone app?
	boolean designMode = false;             // are we currently in design mode?

	Color clrLabel = Color.white;           // colours for panels etc
	Color clrButton = Color.lightGray;


	String puzzTypeString = "Unknown";      // from current 'stdPuzz'
	String puzzAboutString;                 // from current 'stdPuzz'
	String puzzConceptString;              // from current 'stdPuzz'

	
	// Handlers for the menuitem buttons

	hitStdButton buttHandler = new hitStdButton();
	myWinAdap winHandler = new myWinAdap( this );
	myKeyAdap keyHandler = new myKeyAdap( this );
	myMouseAdap mouseHandler = new myMouseAdap( this );
	myDragAdap dragHandler = new myDragAdap( this );

	// List of puzzles and current puzzle

	Vector puzzList;          // list of puzzles on the applet
	/**
	 * Index into puzzList, kept within 0..size()-1 by the Next and Previous guards.
	 */
	int puzzNo = 0;           // current puzzle number

	stdPuzz curPuzz = null;	// actual curent puzzle


	// Components on the main frame

	Label labTitle;
	Panel 	panUpper, panLower, pan;
	Button 	btnNorth, btnSouth, btnWest, btnEast;

	Button btnApplet;              // seen on the Applet until play clicked



	private void addFeature( Menu mn, String name, ActionListener action ) {
		MenuItem mi = new MenuItem( name );
		mi.addActionListener( action );
		mn.add( mi );
	}

	
	/**
	 * Builds the puzzle list, the menus and the panels, but shows only the play button; the frame
	 * is created on the first click. At least one puzzle must end up in puzzList, because the
	 * strings and menus below read element 0.
	 */
	public void init() {

		puzzList = new Vector();

		Class cls = null;
		Class[] parmTypes;
		Constructor ccons = null;


		if ( !standAlone ) // i.e. running as web applet?
		{
			try
			{
				// The "class" parameter names one puzzle class used for every listed puzzle; any
				// failure here ends the program.
				cls = Class.forName( getParameter("class") );
			}
			catch (Exception e)
			{
				System.out.println("forName threw: "+ e);
				System.exit(0);
			}

			// now let's get the puzzle class's (title, puzzle) constructor

			try
			{
				// Every puzzle class must offer a public constructor taking (title, puzzle)
				// strings.
				parmTypes = new Class[] { Class.forName("java.lang.String"),
						Class.forName("java.lang.String")};
				ccons = cls.getConstructor(parmTypes);
			}
			catch (Exception e)
			{
				System.out.println("getConstructor threw: "+ e);
				System.exit(0);
			}

			// Find out which interfaces this puzzle class implements
			
			Class[] interfaceList = cls.getInterfaces();
			
			// getInterfaces() returns only the interfaces the class declares itself, and names are
			// compared without a package, so an interface inherited from a superclass or declared
			// in a package sets no flag.
			for ( int i = 0; i < interfaceList.length; i++ )
			{
			 String nm = interfaceList[i].getName();
			 if ( nm.equals("stdPuzz") ) impStd = true;
			 if ( nm.equals("solvePuzz") ) impSolve = true;
			 if ( nm.equals("generatePuzz") ) impGenerate = true;
			 if ( nm.equals("markPuzz") ) impMark = true;
			 if ( nm.equals("loadPuzz") ) impLoad = true;
			 if ( nm.equals("savePuzz") ) impSave = true;
			 if ( nm.equals("designPuzz") ) impDesign = true;
			 if ( nm.equals("dragPuzz") ) impDrag = true;
			 if ( nm.equals("mmovePuzz") ) impMMove = true;
			 if ( nm.equals("keyPuzz") ) impKey = true;
			}

			

			// Get the individual puzzles and store them on the list

		String pTitle, pName;

		// Parameters are read as title0/puzzle0, title1/puzzle1 and so on, stopping at the first
		// index where either is missing; e.g. title0..title2 with only puzzle0 and puzzle2 gives
		// one puzzle.
		for( int i = 0; i < 100; i++ ) // at most 100 puzzles
		{
			pTitle = getParameter("title"+ i );	// Get next set of parameters
			pName = getParameter("puzzle"+ i );

			if ( pTitle == null || pName == null )	// any more?
			break;

			// Now get a new puzzle of the right type and add it to our list

			try
			{
				// The String array itself is the argument array, giving the two constructor
				// arguments in (title, puzzle) order.
				puzzList.addElement( ccons.newInstance(  new String[] { pTitle, pName } ) );

			}
			catch (Exception e)
			{
				System.out.println("newInstance threw: "+ e);
				System.exit(0);
			}
		}

	} // end if (in a browser as a applet)
	else // we're running standalone
	{
		// Add our basic puzzle to the puzzle list

		try
		{
			// Standalone always loads class "puffa" through its no-argument constructor, as the
			// only puzzle.
			cls = Class.forName("puffa");
		}
		catch (Exception e)
		{
			System.out.println(e);
			System.exit(0);
		}

		try
		{
			puzzList.addElement( cls.newInstance() );
		}
		catch (Exception e)
		{
			System.out.println(e);
			System.exit(0);
		}

	} // end init if standalone/webapplet

	// Take the type strings etc. from the first puzzle

	puzzTypeString = ((stdPuzz)puzzList.elementAt(0)).puzzType();
	// These strings come from the first puzzle only and label the whole frame, whichever puzzle is
	// shown later.
	puzzAboutString = ((stdPuzz)puzzList.elementAt(0)).puzzAbout();
	puzzConceptString = ((stdPuzz)puzzList.elementAt(0)).puzzConcept();
	// The directional buttons are built once from this value, so every puzzle in the list shares
	// them.
	boolean wantNEWS = ((stdPuzz)puzzList.elementAt(0)).wantNEWS();	

	// Set up the menubar etc.
	
	mb = new MenuBar();

	// Add the 'Actions' menu

	mnActions = new Menu("Actions");

	mniRestart = new MenuItem("Restart");
	mnActions.add(mniRestart);

	// Add any puzzle type-specific menu items

	if ( impMark )
	{
		addFeature( mnActions, "Mark", new hitMark() );
		addFeature( mnActions, "Restore", new hitRestore() );
	}
	if ( impSolve ) addFeature( mnActions, "Solve", new hitSolve() );
	if ( impLoad ) addFeature( mnActions, "Load", new hitLoad() );
	if ( impSave ) addFeature( mnActions, "Save", new hitSave() );
	if ( impDesign )
	{
		addFeature( mnActions, "Design", new hitDesign() );
		addFeature( mnActions, "Play", new hitPlay() );
	}

	// An AWT MenuItem labelled "-" is shown as a separator line.
	mnActions.add(new MenuItem("-"));
	mniExit = new MenuItem("Exit");
	mnActions.add(mniExit);

	// Restart and Exit go through the shared hitStdButton, which tells items apart by identity;
	// the feature items above each have their own listener.
	mniRestart.addActionListener(buttHandler);
	mniExit.addActionListener(buttHandler);

	mb.add(mnActions);

	// Add the puzzles menu

	mnPuzzles = new Menu("Puzzles");

	// Add 'next' and 'prev' menu selectors if > 1 puzzle in menu

	if ( puzzList.size() > 1 )
	{
		// With one puzzle mniNext and mniPrev stay null; event sources are never null, so the
		// handler never matches them.
		mniNext = new MenuItem("Next");
		mniPrev = new MenuItem("Previous");
		mniNext.addActionListener(buttHandler);
		mniPrev.addActionListener(buttHandler);
		mnPuzzles.add(mniNext);
		mnPuzzles.add(mniPrev);
	}

	// Add type-specific functions

	if ( impGenerate ) addFeature(mnPuzzles, "Auto-generate", new hitGenerate() );

	// Create an item for each puzzle in the list

	mnPuzzles.add( new MenuItem("-") );

	// Sized to match puzzList, one item per puzzle in list order.
	mniItems = new MenuItem[puzzList.size()];

	for ( int i = 0; i < puzzList.size(); i++ )
	{
		stdPuzz p = (stdPuzz)(puzzList.elementAt(i));
		mniItems[i] = new MenuItem( p.title() );
		mnPuzzles.add( mniItems[i] );
		mniItems[i].addActionListener(buttHandler);
	}

	mb.add(mnPuzzles);

	// Add the Help menu

	mnHelp = new Menu("Help");

	mnAbout = new Menu("About");
	mniRules = new MenuItem("Rules");

	// Add the option info to the About menu

	mnAbout.add( new MenuItem( strVersion ) );
	mnAbout.add( new MenuItem( puzzAboutString ) );

	// puzzConcept() may return null, and then no item is added.
	if ( puzzConceptString != null ) mnAbout.add( new MenuItem( puzzConceptString ) );
		
	mnAbout.add( new MenuItem( strCopyright ) );
	mnAbout.add( new MenuItem( strSite ) );
		
	mnHelp.add(mniRules);
	mnHelp.add(mnAbout);
	mb.setHelpMenu(mnHelp);
	
		
	mniRules.addActionListener(buttHandler);


	// Upper panel with puzzle name on it
	panUpper = new Panel( new GridLayout(1,1) );
	panUpper.setBackground( clrButton );
	
	labTitle = new Label("loading...",Label.CENTER);
	labTitle.setBackground( clrLabel );
	panUpper.add(labTitle);

	// Lower Panel for main part of window

	panLower = new Panel( new BorderLayout() );
	panLower.setBackground( clrButton );

	if ( wantNEWS )
	{
		// Add the directional buttons here...

		btnNorth = new Button("N"); btnNorth.setBackground( clrButton ); btnNorth.addActionListener(buttHandler);
		btnSouth = new Button("S"); btnSouth.setBackground( clrButton ); btnSouth.addActionListener(buttHandler);
		btnWest = new Button("W"); btnWest.setBackground( clrButton ); btnWest.addActionListener(buttHandler);
		btnEast = new Button("E"); btnEast.setBackground( clrButton ); btnEast.addActionListener(buttHandler);
		
		panLower.add("North",btnNorth);
		panLower.add("South",btnSouth);
		panLower.add("West",btnWest);
		panLower.add("East",btnEast);
	}

	// Now put these two sub-panels together (will go into the frame)

		pan = new Panel( new BorderLayout() );
		pan.setBackground( clrLabel );
		pan.add("North", panUpper );
		pan.add("Center", panLower );

	// The applet area shows only the play button, which fills it.
	setLayout( new GridLayout(1,1) );
	
	btnApplet = new Button(); btnApplet.setBackground( clrButton );
	btnApplet.setLabel("Click here to play");
	btnApplet.addActionListener(buttHandler);
	add( btnApplet );


}	// end init()

	public void start() {}
	public void stop() {}
	/**
	 * The puzzle gets to stop its threads before its frame is disposed.
	 */
	public void destroy() { if ( curPuzz != null ) curPuzz.abort(); disposeMainFrame(); }

	/**
	 * Creates the frame on the first call, swaps the canvas when puzzNo names a different puzzle,
	 * and always calls reinit() on the current puzzle.
	 */
	private void updateFrame()
	{
		// First time through, create the frame with initial values

		if ( puzzFrame == null )
		{
			stdPuzz zz = ((stdPuzz)puzzList.elementAt(0));
			Dimension szz = zz.prefSize();

			puzzFrame = new Frame( puzzTypeString );
			puzzFrame.setLayout( new BorderLayout() );

			puzzFrame.setMenuBar( mb );
			puzzFrame.add( pan, "Center" );
			puzzFrame.addWindowListener(winHandler);
			// The frame is 50 pixels taller than the puzzle's preferred size; e.g. a 300x250
			// puzzle gives a 300x300 frame. Size and resizability come from puzzle 0 only.
			puzzFrame.setSize( szz.width, szz.height + 50 );
			puzzFrame.setResizable( zz.resizeOK() );
			puzzFrame.show();
		}

		// Remove and replace graphic if necessary

		if ( curPuzz != puzzList.elementAt(puzzNo) )
		{
			// Listeners come off the old canvas before it is removed, so its events stop reaching
			// the handlers, which always act on curPuzz.
			if ( curPuzz != null )
			{
				curPuzz.getCanvas().removeKeyListener(keyHandler);
				curPuzz.getCanvas().removeMouseListener(mouseHandler);
				if ( (impDrag) || (impMMove) )
				curPuzz.getCanvas().removeMouseMotionListener(dragHandler);
				panLower.remove( curPuzz.getCanvas() );
			}
			curPuzz = (stdPuzz)puzzList.elementAt(puzzNo);
			curPuzz.getCanvas().addKeyListener(keyHandler);
			curPuzz.getCanvas().addMouseListener(mouseHandler);
			// One motion listener serves both dragging and plain movement; myDragAdap checks which
			// flag applies.
			if ( (impDrag) || (impMMove) )
			curPuzz.getCanvas().addMouseMotionListener(dragHandler);
			panLower.add("Center", curPuzz.getCanvas() );
			// The container is already shown, so it must be validated for the layout to pick up
			// the new canvas.
			panLower.validate();
			pan.validate();
		}

		// Having set the display up, always (re)initialise the data

		curPuzz.reinit();
		// reinit() above runs even when the puzzle already shown is chosen again, so a repeat
		// choice resets it.
		labTitle.setText("Puzzle: "+ ( curPuzz.title() ) );

	} // end updateframe()

	/**
	 * Clearing puzzFrame lets the next play click build a fresh frame. curPuzz is kept, so
	 * reopening on puzzle 0 skips the canvas swap.
	 */
	private void disposeMainFrame()
	{
		if ( puzzFrame != null )
		{
			puzzFrame.dispose();
			puzzFrame = null;
			btnApplet.setLabel("Click here to play");
		}
	}


	public static void main( String[] Args )	// when we run as a standalone...
	{
		// init() must see standAlone as true, so the flag is set before it runs.
		puzzlePresenter pz = new puzzlePresenter();
		pz.standAlone = true;	// tell applet we're not in a web browser
		pz.init();	// initialise the applet
		pz.start();	// and start the applet	[not really necessary?]

		Frame fr= new Frame("Standalone");	// should replace with top-level frame

		fr.add("Center",pz);	// add the applet to the frame
		// Closing this window ends the program: the applet closes its puzzle frame and, with no
		// window left, the program exits.
		fr.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent we ) { pz.destroy(); we.getWindow().dispose(); }
		} );
		// 250x50 holds just the play button.
		fr.setSize(250,50);	// set the size of the frame
		fr.show();
	}


	// ----- handlers -----
	
	public class hitStdButton implements ActionListener	// generic event handler
	{
		/**
		 * Dispatches on the event source by identity. The play button toggles the frame, and
		 * opening it always starts at puzzle 0.
		 */
		public void actionPerformed( ActionEvent evt )
		{
			Object oo = evt.getSource();

			if ( oo == btnApplet )
			{
				if ( puzzFrame == null )
				{
					puzzNo = 0;
					updateFrame();
				}
				else
				{
					disposeMainFrame();
				}
			}
			else if ( oo == btnNorth )
			{
				curPuzz.navigate( stdPuzz.NN );
			}
			else if ( oo == btnSouth )
			{
				curPuzz.navigate( stdPuzz.SS );
			}
			else if ( oo == btnWest )
			{
				curPuzz.navigate( stdPuzz.WW );
			}
			else if ( oo == btnEast )
			{
				curPuzz.navigate( stdPuzz.EE );
			}
			else if ( oo == mniRestart )
			{
				curPuzz.restart();
			}
			else if ( oo == mniExit )
			{
				disposeMainFrame();
			}
			else if ( oo == mniRules )
			{
				Panel rp = curPuzz.getRules();
				if ( ( rp != null) && ( puzzFrame != null ) )
				new popUpMessage( puzzFrame, "Instructions", rp );
			}
			else if ( (oo == mniNext) && (puzzNo < puzzList.size() -1 ) )
			{
				// Next and Previous do nothing at the ends of the list: the guard fails and the
				// loop below matches no puzzle item.
				puzzNo++;
				updateFrame();
			}
			else if ( (oo == mniPrev ) && ( puzzNo > 0 ) )
			{
				puzzNo--;
				updateFrame();
			}
			else
			{
				// Falls back to matching a puzzle menu item; a source matching none changes
				// nothing.
				for ( int i = 0; i < puzzList.size(); i++ )
				{
					if ( evt.getSource() == mniItems[i] )
					{
						puzzNo = i;
						updateFrame();
						break;
					}
				}
			}
			
			// Runs after every action, so menu and button clicks hand keyboard focus back to the
			// canvas.
			curPuzz.returnFocus();
		}
	}

	// ---- handlers for specific puzzle functions ----

	/**
	 * Each feature handler checks its flag again before casting curPuzz to the feature interface.
	 */
	public class hitPlay implements ActionListener { public void actionPerformed( ActionEvent evt )
	{ if ( impDesign ) ((designPuzz)curPuzz).playMode(); }}
	public class hitDesign implements ActionListener { public void actionPerformed( ActionEvent evt )
	{ if ( impDesign ) ((designPuzz)curPuzz).designMode(); }}

	public class hitGenerate implements ActionListener { public void actionPerformed( ActionEvent evt )
	{
		if ( impGenerate )
		{
			((generatePuzz)curPuzz).generate();
			labTitle.setText("Puzzle: "+ ( curPuzz.title() ) );
		}
	}}

	public class hitRestore implements ActionListener { public void actionPerformed( ActionEvent evt )
	{
		if ( impMark ) ((markPuzz)curPuzz).restoreMark();
	}}

	public class hitMark implements ActionListener { public void actionPerformed( ActionEvent evt )
	{
		if ( impMark ) ((markPuzz)curPuzz).setMark();
	}}

	public class hitSolve implements ActionListener { public void actionPerformed( ActionEvent evt )
	{
		if ( !impSolve )
		return;

		Panel pp = ((solvePuzz)curPuzz).getSolnInfo();
		if ( ( pp != null ) && ( puzzFrame != null ) ) new popUpMessage( puzzFrame, "Solution", pp );
	}}

	public class hitSave implements ActionListener { public void actionPerformed( ActionEvent evt )
	{ if ( impSave ) ((savePuzz)curPuzz).fullSave(); }}
	public class hitLoad implements ActionListener { public void actionPerformed( ActionEvent evt )
	{ if ( impLoad ) ((loadPuzz)curPuzz).fullLoad(); }}


	/**
	 * The static adapters hold the presenter explicitly and ignore events until a puzzle is shown.
	 */
	public static class myMouseAdap extends MouseAdapter
	{
		private final puzzlePresenter outer;
		
		public myMouseAdap( puzzlePresenter par ) 
		{ outer = par; }
		
		/**
		 * A release reports true and a press false, both with canvas coordinates.
		 */
		public void mouseReleased( MouseEvent evt )
		{	
			if ( outer.curPuzz == null ) return;
			outer.curPuzz.mouseClick( true, evt.getX(), evt.getY() );	
		}
		
		public void mousePressed( MouseEvent evt )
		{	
			if ( outer.curPuzz == null ) return;
			outer.curPuzz.mouseClick( false, evt.getX(), evt.getY() );	
		}
	}
	
	public static class myDragAdap extends MouseMotionAdapter
	{
		private final puzzlePresenter outer;
		
		public myDragAdap( puzzlePresenter par ) 
		{ outer = par; }
			
		public void mouseDragged( MouseEvent evt )
		{ if ( outer.curPuzz == null ) return; if ( outer.impDrag )
		((dragPuzz)outer.curPuzz).mouseDrag( evt.getX(), evt.getY() ); }	
		
		public void mouseMoved( MouseEvent evt )
		{ if ( outer.curPuzz == null ) return; if ( outer.impMMove )
		((mmovePuzz)outer.curPuzz).mouseMove( evt.getX(), evt.getY() ); }
	}
	
	public static class myKeyAdap extends KeyAdapter
	{		
		private final puzzlePresenter outer;
		
		public myKeyAdap( puzzlePresenter par ) 
		{ outer = par; }

		public void keyPressed( KeyEvent evt )	{

			if ( outer.curPuzz == null ) return;

			// The key reaches keyPress() first, so a keyPuzz puzzle also receives H, J, K, L and
			// space before they navigate or restart.
			if ( outer.impKey ) ((keyPuzz)outer.curPuzz).keyPress( evt.getKeyChar() ); 

			switch ( evt.getKeyCode() ) {
		
			// Arrow keys and H/J/K/L give the same four directions as the N/S/W/E buttons.
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_H:	outer.curPuzz.navigate( stdPuzz.WW );
			break;
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_L:	outer.curPuzz.navigate( stdPuzz.EE );
			break;
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_J:	outer.curPuzz.navigate( stdPuzz.SS );
			break;
			case KeyEvent.VK_UP:
			case KeyEvent.VK_K:	outer.curPuzz.navigate( stdPuzz.NN );
			break;

			// Space restarts, like the Restart menu item.
			case KeyEvent.VK_SPACE: outer.curPuzz.restart();
			break;

			}

		}	// end of keypressed
	}

	public static class myWinAdap extends WindowAdapter
	{
		private final puzzlePresenter outer;
		
		public myWinAdap( puzzlePresenter par )
		{ outer = par; }
	/**
	 * Closing the window disposes only the frame; the applet and its puzzle list remain for the
	 * next play click.
	 */
	public void windowClosing( WindowEvent we ) { outer.disposeMainFrame(); }
	}
	
}
