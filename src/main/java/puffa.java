import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** Puffa, a maze: walk from the start to the goal.
  * The puzzle string gives the rows separated by '/', one character a cell:
  * '#' wall, '.' open, 'S' start, 'G' goal; a cell beyond the end of a short
  * row is wall.
  */

public class puffa extends Canvas implements stdPuzz, solvePuzz, savePuzz, loadPuzz,
	markPuzz, designPuzz, generatePuzz, dragPuzz, mmovePuzz, keyPuzz
{
	// steps for stdPuzz.NN, EE, SS and WW, and the letter that records each
	static final int DR[] = { -1, 0, 1, 0 }, DC[] = { 0, 1, 0, -1 };
	static final String LETTERS = "NESW";

	String name, title;
	char maze[][];                   // maze[row][column]
	int pr, pc;                      // the player's cell
	StringBuffer seq = new StringBuffer();	// steps since the last restart
	String mark = "";                // getSeq() when Mark was chosen

	boolean design = false;          // in design mode?
	char brush;                      // what the last press in design mode made
	int hr = -1, hc = -1;            // cell under the pointer, -1 if none


	public puffa()
	{
		this( "puffa", "S.....#.......#/####.##.#####.#/#....#..#...#.#/#.####.##.#.#.#/"
			+ "#......#..#...#/######.#.######/#......#......#/#.#########.#.#/#...........#.G" );
	}

	public puffa( String title, String puzzle )
	{
		name = this.title = title;
		setMaze( puzzle );
		restart();
	}

	/** reads a puzzle string; one with no start or no goal is refused */
	void setMaze( String puzzle )
	{
		String rows[] = puzzle.split("/");
		int w = 0;
		for ( int r = 0; r < rows.length; r++ ) w = Math.max( w, rows[r].length() );
		char m[][] = new char[rows.length][w];
		for ( int r = 0; r < rows.length; r++ )
		{
			Arrays.fill( m[r], '#' );
			rows[r].getChars( 0, rows[r].length(), m[r], 0 );
		}
		if ( find( m, 'S' ) < 0 ) throw new IllegalArgumentException("maze has no start 'S'");
		if ( find( m, 'G' ) < 0 ) throw new IllegalArgumentException("maze has no goal 'G'");
		maze = m;
	}

	/** the cell holding t as row * columns + column, or -1 */
	static int find( char m[][], char t )
	{
		for ( int r = 0; r < m.length; r++ )
		for ( int c = 0; c < m[r].length; c++ )
			if ( m[r][c] == t ) return r * m[r].length + c;
		return -1;
	}

	boolean onMaze( int r, int c ) { return r >= 0 && c >= 0 && r < maze.length && c < maze[0].length; }

	boolean open( int r, int c ) { return onMaze( r, c ) && maze[r][c] != '#'; }

	/** one step, recorded by its letter; false if a wall or the edge is in the way */
	boolean step( int dir )
	{
		if ( !open( pr + DR[dir], pc + DC[dir] ) ) return false;
		pr += DR[dir]; pc += DC[dir];
		seq.append( LETTERS.charAt( dir ) );
		return true;
	}

	// ----- stdPuzz -----

	public String puzzType() { return "Maze"; }
	public String puzzAbout() { return "Puffa: find the way through the maze from the start to the goal"; }
	public String puzzConcept() { return null; }
	public boolean wantNEWS() { return true; }
	public boolean animated() { return false; }
	public Dimension prefSize() { return new Dimension( 20 * maze[0].length, 20 * maze.length ); }
	public boolean resizeOK() { return true; }
	public void reinit() { restart(); }
	public String title() { return title; }
	public void abort() {}
	public Canvas getCanvas() { return this; }
	public String getSeq() { return seq.toString(); }
	public void returnFocus() { requestFocus(); }
	public boolean checkForWin() { return maze[pr][pc] == 'G'; }

	public void restart()
	{
		int s = find( maze, 'S' );
		pr = s / maze[0].length; pc = s % maze[0].length;
		seq.setLength( 0 );
		repaint();
	}

	public void navigate( int dir )
	{
		step( dir );
		repaint();
	}

	public boolean setSeq( String moves )
	{
		boolean ok = true;
		for ( int i = 0; ok && i < moves.length(); i++ )
		{
			int dir = LETTERS.indexOf( moves.charAt( i ) );
			ok = dir >= 0 && step( dir );
		}
		repaint();
		return ok;
	}

	public Panel getRules()
	{
		Panel p = new Panel( new GridLayout( 0, 1 ) );
		p.add( new Label("Walk from the start (green) to the goal (red) without crossing a wall.") );
		p.add( new Label("Move with the N/S/W/E buttons, the arrow keys, H/J/K/L,") );
		p.add( new Label("or a click on a cell next to you (blue).") );
		p.add( new Label("Space or Actions > Restart starts again.") );
		return p;
	}

	// ----- mouse and keys -----

	public void mouseClick( boolean release, int x, int y ) { if ( !release ) touch( x, y, false ); }

	public void mouseDrag( int x, int y ) { touch( x, y, true ); }

	/** a press or a drag on the canvas: a step in play mode, a wall made or
	  * taken away in design mode */
	void touch( int x, int y, boolean drag )
	{
		int r = row( y ), c = col( x );
		if ( !onMaze( r, c ) ) return;
		if ( !design )
		{
			for ( int d = 0; d < 4; d++ )
				if ( r == pr + DR[d] && c == pc + DC[d] ) navigate( d );
			return;
		}
		if ( maze[r][c] == 'S' || maze[r][c] == 'G' ) return;
		if ( !drag ) brush = maze[r][c] == '#' ? '.' : '#';
		maze[r][c] = brush;
		repaint();
	}

	public void mouseMove( int x, int y )
	{
		hr = row( y ); hc = col( x );
		if ( design ) repaint();
	}

	/** in design mode 's' or 'g' moves the start or the goal to the cell under the pointer */
	public void keyPress( char k )
	{
		char t = k == 's' ? 'S' : k == 'g' ? 'G' : 0;
		if ( !design || t == 0 || !onMaze( hr, hc ) || maze[hr][hc] == 'S' || maze[hr][hc] == 'G' ) return;
		int old = find( maze, t );
		maze[old / maze[0].length][old % maze[0].length] = '.';
		maze[hr][hc] = t;
		repaint();
	}

	// the cell under a point of the canvas (negative points lie outside)
	int row( int y ) { return y < 0 ? -1 : y * maze.length / getSize().height; }
	int col( int x ) { return x < 0 ? -1 : x * maze[0].length / getSize().width; }

	// the canvas position of a cell's edge
	int x( int c ) { return c * getSize().width / maze[0].length; }
	int y( int r ) { return r * getSize().height / maze.length; }

	public void paint( Graphics g )
	{
		for ( int r = 0; r < maze.length; r++ )
		for ( int c = 0; c < maze[0].length; c++ )
		{
			char t = maze[r][c];
			g.setColor( t == '#' ? Color.darkGray : t == 'S' ? Color.green : t == 'G' ? Color.red : Color.white );
			g.fillRect( x( c ), y( r ), x( c + 1 ) - x( c ), y( r + 1 ) - y( r ) );
		}
		g.setColor( Color.blue );
		g.fillOval( x( pc ) + 2, y( pr ) + 2, x( pc + 1 ) - x( pc ) - 4, y( pr + 1 ) - y( pr ) - 4 );
		if ( design && onMaze( hr, hc ) )
		{
			g.setColor( Color.orange );
			g.drawRect( x( hc ), y( hr ), x( hc + 1 ) - x( hc ) - 1, y( hr + 1 ) - y( hr ) - 1 );
		}
		if ( checkForWin() )
		{
			g.setColor( Color.yellow );
			g.fillRect( 0, 0, getSize().width, 16 );
			g.setColor( Color.black );
			g.drawString( "Solved in "+ seq.length() +" moves!", 4, 12 );
		}
	}

	// ----- solvePuzz -----

	/** Breadth first from the start: fills dist with the steps to each cell
	  * (-1 where none leads) and returns how many shortest routes reach each */
	long[] search( int dist[] )
	{
		int w = maze[0].length, queue[] = new int[dist.length];
		long ways[] = new long[dist.length];
		Arrays.fill( dist, -1 );
		queue[0] = find( maze, 'S' );
		dist[queue[0]] = 0; ways[queue[0]] = 1;
		for ( int head = 0, tail = 1; head < tail; head++ )
		{
			int p = queue[head];
			for ( int d = 0; d < 4; d++ )
			{
				int r = p / w + DR[d], c = p % w + DC[d], q = r * w + c;
				if ( !open( r, c ) ) continue;
				if ( dist[q] < 0 ) { dist[q] = dist[p] + 1; queue[tail++] = q; }
				if ( dist[q] == dist[p] + 1 ) ways[q] += ways[p];
			}
		}
		return ways;
	}

	public int solnCount()
	{
		return (int)Math.min( search( new int[maze.length * maze[0].length] )[find( maze, 'G' )], Integer.MAX_VALUE );
	}

	public Panel getSolnInfo()
	{
		int w = maze[0].length, g = find( maze, 'G' ), dist[] = new int[maze.length * w];
		long n = search( dist )[g];
		Panel p = new Panel( new GridLayout( 0, 1 ) );
		if ( n == 0 )
		{
			p.add( new Label("The goal can't be reached from the start.") );
			return p;
		}
		// walk back from the goal, each time to a cell one step nearer the start
		String route = "";
		for ( int q = g; dist[q] > 0; )
		for ( int d = 0; d < 4; d++ )
		{
			int r = q / w - DR[d], c = q % w - DC[d];
			if ( open( r, c ) && dist[r * w + c] == dist[q] - 1 )
			{
				route = LETTERS.charAt( d ) + route;
				q = r * w + c;
				break;
			}
		}
		p.add( new Label("A shortest route: "+ route ) );
		p.add( new Label("Its length: "+ route.length() +" steps") );
		p.add( new Label("Shortest routes: "+ n ) );
		return p;
	}

	// ----- savePuzz and loadPuzz -----

	/** a file dialog over the frame that holds this canvas; null if cancelled */
	File chooseFile( String title, int mode )
	{
		Component f = this;
		while ( !( f instanceof Frame ) ) f = f.getParent();
		FileDialog fd = new FileDialog( (Frame)f, title, mode );
		fd.setVisible( true );
		fd.dispose();
		return fd.getFile() == null ? null : new File( fd.getDirectory(), fd.getFile() );
	}

	public void fullSave()
	{
		File f = chooseFile( "Save maze", FileDialog.SAVE );
		if ( f == null ) return;
		try
		{
			FileWriter out = new FileWriter( f );
			for ( int r = 0; r < maze.length; r++ ) out.write( new String( maze[r] ) + "\n" );
			out.close();
		}
		catch ( Exception e )
		{
			System.out.println("save failed: "+ e );
		}
	}

	public void fullLoad()
	{
		File f = chooseFile( "Load maze", FileDialog.LOAD );
		if ( f == null ) return;
		try
		{
			setMaze( String.join( "/", Files.readAllLines( f.toPath() ) ) );
			restart();
		}
		catch ( Exception e )
		{
			System.out.println("load failed: "+ e );
		}
	}

	// ----- markPuzz -----

	public void setMark() { mark = getSeq(); }

	public void restoreMark()
	{
		restart();
		setSeq( mark );
	}

	// ----- designPuzz -----

	public void designMode() { design = true; repaint(); }

	public void playMode()
	{
		design = false;
		restart();
	}

	// ----- generatePuzz -----

	/** a new random maze of the same size: every open cell reachable, the
	  * start top left and the goal bottom right */
	public void generate()
	{
		int rows = maze.length, cols = maze[0].length;
		for ( int r = 0; r < rows; r++ ) Arrays.fill( maze[r], '#' );
		carve( 0, 0, new Random() );
		// rooms stand on even cells: join the last room to the bottom right corner
		for ( int c = ( cols - 1 ) & ~1; c < cols; c++ ) maze[( rows - 1 ) & ~1][c] = '.';
		for ( int r = ( rows - 1 ) & ~1; r < rows; r++ ) maze[r][cols - 1] = '.';
		maze[0][0] = 'S';
		maze[rows - 1][cols - 1] = 'G';
		title = name +" (generated)";
		restart();
	}

	/** opens the room at (r, c), then each unopened room two cells away in
	  * random order, with the cell between */
	void carve( int r, int c, Random rnd )
	{
		int dirs[] = { 0, 1, 2, 3 };
		maze[r][c] = '.';
		for ( int i = 3; i >= 0; i-- )
		{
			int j = rnd.nextInt( i + 1 ), d = dirs[j];
			dirs[j] = dirs[i];
			if ( onMaze( r + 2 * DR[d], c + 2 * DC[d] ) && maze[r + 2 * DR[d]][c + 2 * DC[d]] == '#' )
			{
				maze[r + DR[d]][c + DC[d]] = '.';
				carve( r + 2 * DR[d], c + 2 * DC[d], rnd );
			}
		}
	}

}	// end class
