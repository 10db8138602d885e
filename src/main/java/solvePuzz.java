import java.awt.Panel;

/** This interface is appropriate when the puzzle is smart enough to
  * find out multiple solutions for itself.
  */
  
public interface solvePuzz
{
	/** If the puzzle has more than one solution this should return the number, otherwise 1 */
	public int solnCount();
	
	/** If this method is called, the puzzle should display
	  * its solution within a new panel.
	  */
	public Panel getSolnInfo();
}
