/*
 * Modal dialog that asks for the rest of a URL: it shows the given base as a label beside a text
 * field, and Enter or OK appends the typed text to the base, while Cancel or closing the window
 * sets the result to an empty string.
 */
package FenmeDex.ViewCon;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class URLDialog extends Dialog {

  /**
   * Holds the base until the user answers, then the joined text or an empty string; getResponse
   * returns whatever it holds when called.
   */
  private String url;
  private TextField response;

  public URLDialog(Frame theParent, String urlBase) {
    // set title as Dialog
    super(theParent, "URL to load from?", true);
    url = urlBase;
    setLayout(new BorderLayout());
    // Replaces the border layout just set, stacking the input row above the button row.
    setLayout(new GridLayout(2, 1));
    Panel central = new Panel();
    central.setLayout(new FlowLayout());
    central.add(new Label(urlBase));
    response = new TextField(30);
    response.setEditable(true);
    central.add(response);
    // Enter accepts as OK does; base B and typed text T give B directly followed by T, with
    // nothing inserted between.
    response.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          url = url + response.getText();
          hide();
          dispose();
        }
      });
    add(central);
    Panel buttons = new Panel();
    buttons.setLayout(new FlowLayout());
    Button okButton = new Button("OK");
    okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          url = url + response.getText();
          hide();
          dispose();
        }
      });
    buttons.add(okButton);
    Button cancelButton = new Button("Cancel");
    cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          url="";
          hide();
          dispose();
        }
      });
    buttons.add(cancelButton);
    add(buttons);
    addWindowListener(new WindowAdapter() {
        // Each activation puts focus in the text field so typing can start at once.
        public void windowActivated(WindowEvent e) {
          response.requestFocus();
        }
        // The window's close button cancels, as Cancel does.
        public void windowClosing(WindowEvent e) {
          url="";
          hide();
          dispose();
        }});
    pack();
  }

  public String getResponse() {
    return url;
  }
}
