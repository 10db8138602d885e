import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** A non-modal dialog over the puzzle frame that shows a panel
  * (the rules, or a solution) until OK or its close box is clicked.
  */
public class popUpMessage extends Dialog implements ActionListener
{
	public popUpMessage( Frame owner, String title, Panel content )
	{
		super( owner, title, false );
		add( "Center", content );
		Button btnOK = new Button("OK");
		btnOK.addActionListener( this );
		add( "South", btnOK );
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent we ) { dispose(); }
		} );
		pack();
		setLocationRelativeTo( owner );
		setVisible( true );
	}

	/** The OK button closes the dialog. */
	public void actionPerformed( ActionEvent evt ) { dispose(); }
}
