/*
 * Builds the window and joins the sheet, formula field, grid view and status line. Menu commands
 * copy the selection to a clipboard, paste it back, or load cells from a URL line by line into the
 * sheet, and each outcome is reported in the status line.
 */
package FenmeDex.ViewCon;

import FenmeDex.Model.CellName;
import FenmeDex.Model.CellRange;
import FenmeDex.Model.Clipboard;
import FenmeDex.Model.FormulaParser;
import FenmeDex.Model.SpreadSheet;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;

/**
 * Starts the program: one window with the formula field on top, the grid in the centre, the
 * status line below, and the File and Edit menus.
 */
public class Main extends Frame
{
  /**
   * Each constructor takes the fields made above it, so their order matters.
   */
  SpreadSheet sheet = new SpreadSheet();
  TextField status = new TextField();
  Formula formula = new Formula(sheet, status);
  SSView view = new SSView(sheet, formula, status, 0, 0);
  private Clipboard clipboard = new Clipboard();

  Main() {
    super("FenmeDex");
    // The field was made before the view, so it learns of the view only here; Enter on it needs
    // the view's current cell.
    formula.setView(view);
    status.setEditable(false);
    add("North", formula);
    add("Center", view);
    add("South", status);

    ActionListener commands = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // Commands are the item labels; "Load..." matches neither test and lands in the last
        // branch.
        if (command.equals("Copy")) {
          clipboard.copyFromSpreadSheet(sheet, view.getSelectedCells());
        } else if (command.equals("Paste")) {
          paste();
        } else {
          URLDialog dialog = new URLDialog(Main.this,
            new File(System.getProperty("user.dir")).toURI().toString());
          dialog.setVisible(true);  // modal: returns when the dialog is closed
          if (dialog.getResponse().length() > 0)
            load(dialog.getResponse());
        }
      }};
    MenuBar menus = new MenuBar();
    // The first string of each row names the menu, and the rest are its items.
    String[][] items = { {"File", "Load..."}, {"Edit", "Copy", "Paste"} };
    for (int m=0; m<items.length; m++) {
      Menu menu = new Menu(items[m][0]);
      for (int i=1; i<items[m].length; i++) {
        MenuItem item = new MenuItem(items[m][i]);
        item.addActionListener(commands);
        menu.add(item);
      }
      menus.add(menu);
    }
    setMenuBar(menus);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }});
    pack();
  }

  // Into the selected rectangle, or into a block of the clipboard's size at the current cell.
  void paste() {
    CellRange range = view.getSelectedCells();
    if (!view.getSelectingRectangleMode()) {
      CellName current = view.getCurrentCell();
      // Outside rectangle mode the block starts at the current cell with the clipboard's size; for
      // example, 2 columns by 1 row at C3 gives C3:D3.
      range = new CellRange(current, current.offset(clipboard.numberOfColumns()-1,
                                                    clipboard.numberOfRows()-1));
    }
    clipboard.pasteIntoSpreadSheet(sheet, range);
  }

  // One cell a line: a cell name, a space, then a formula. Blank lines are skipped.
  void load(String url) {
    int line = 0;
    try (BufferedReader in = new BufferedReader(
           new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
      for (String text; (text = in.readLine()) != null; ) {
        // Blank lines are counted too, so the number in an error message is the file's own line
        // number.
        line++;
        text = text.trim();
        if (text.length() > 0) {
          // The appended space splits a line that has no space after its whole text, leaving an
          // empty formula that parse rejects.
          int space = (text+" ").indexOf(' ');
          // Each line is put at once, so a bad line stops the load but keeps the lines before it.
          sheet.putFormula(FormulaParser.parseCellName(text.substring(0, space)),
                           FormulaParser.parse(text.substring(space)));
        }
      }
      status.setText("Loaded " + url);
    } catch (ParseException e) {
      status.setText(url + ", line " + line + ": " + e.getMessage());
    } catch (IOException e) {
      status.setText("Cannot read " + url + ": " + e);
    }
  }

  public static void main(String[] args) {
    new Main().setVisible(true);
  }
}
