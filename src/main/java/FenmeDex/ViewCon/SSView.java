/*
 * Shows a fixed 6-column by 12-row window onto the spreadsheet as a grid of cell views with row
 * and column labels and two scrollbars, and tracks a selected cell or rectangle. The cell views
 * are created once and keyed by grid position, so scrolling never moves components: it changes
 * upperLeftCorner, relabels the headers, moves the sheet observer registrations to the newly shown
 * cells and repaints. A sheet position becomes a grid key by subtracting upperLeftCorner. Scroll
 * requests move the selection first, and the view shifts only when the selection leaves it;
 * afterwards the formula field, scrollbar and status line are refreshed.
 */
package FenmeDex.ViewCon;

import FenmeDex.Model.Cell;
import FenmeDex.Model.CellName;
import FenmeDex.Model.CellRange;
import FenmeDex.Model.Expression;
import FenmeDex.Model.SpreadSheet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class SSView extends Panel implements Observer 
{
  /**
   * Passed to every CellView as its width.
   */
  private static final int CELLWIDTH = 8;  // nominal cells has 8 chars
  private static final int INITIALROWS = 12;
  private static final int INITIALCOLS = 6;

  private int theNumRows = INITIALROWS;
  private int theNumCols = INITIALCOLS;
  /**
   * Stays -1 until the first paint, which then measures the panel and sets this and theRowHeight
   * together.
   */
  private int theColWidth;
  private int theRowHeight;

  /**
   * Sheet position of the cell drawn in the top-left grid slot; every grid key is a sheet position
   * minus this.
   */
  private CellName upperLeftCorner;
  // location of the first of the highlighted cells
  private CellName selectionPoint;
  // location of the second corner for the highlighted rectangle.
  private CellName selectionCorner1;
  // mode: are we just highlighting the cell the user pressed on
  // or the rectangle between that and the selectionCorner1?
  private boolean isSelectingRectangle;

  // information to maintain the MVC
  private Vector observers;
  /**
   * Maps a grid position, CellName(col,row) with col 0..5 and row 0..11, to the CellView in that
   * slot, not a sheet position to a view.
   */
  private Hashtable cellViews;

  //component parts of the panel
  private Label[] columnLabels;
  private Label[] rowLabels;
  private Scrollbar vScroll;
  private Scrollbar hScroll;

  private SpreadSheet sheet;
  private Formula theFormula;
  private TextField theStatusLine;

  // Constructor has to guess initial size of Panel because it
  // hasn't been created yet.
  public SSView(SpreadSheet spreadsheet, Formula formula, TextField status,
                int fontsize, int columns) {
    sheet = spreadsheet;
    theFormula = formula;  // used to communicate between cells and formula

    theStatusLine = status;

    theColWidth = -1;

    upperLeftCorner = new CellName("A1");
    // The selection starts at the grid origin, outside rectangle mode.
    selectionPoint = new CellName(0,0);
    isSelectingRectangle = false;
    cellViews = new Hashtable();

    // create initial view
    Panel innerPanel = new Panel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gconstraints = new GridBagConstraints();

    // A font size of 0 selects 10 points.
    innerPanel.setFont(new Font("Helvetica", Font.PLAIN,
                        fontsize==0?10:fontsize));
    innerPanel.setLayout(gridbag);
    gconstraints.fill = GridBagConstraints.BOTH;

    // setup column and row labels
    columnLabels = new Label[theNumCols];
    for (int col=0; col<theNumCols; col++) {
      CellName name = new CellName(col, 0);
      columnLabels[col] = 
        new Label(name.getColumn(), Label.CENTER);
      // Grid column 0 and row 0 hold the labels, so headers and cells are shifted by one and slot
      // (0,0) stays empty.
      gconstraints.gridx = col+1;
      gconstraints.gridy = 0;
      gridbag.setConstraints(columnLabels[col], gconstraints);
      innerPanel.add(columnLabels[col]);
    }
    rowLabels = new Label[theNumRows];
    for (int row=0; row<theNumRows; row++) {
      rowLabels[row] = new Label(""+(row+1), Label.CENTER);
      gconstraints.gridx = 0;
      gconstraints.gridy = row+1;
      gridbag.setConstraints(rowLabels[row], gconstraints);
      innerPanel.add(rowLabels[row]);
    }
    setLabelColors();

    // setup observers and create CellView for each cell
    for (int col=0; col<theNumCols; col++) {
      for (int row=0; row<theNumRows; row++) {
        CellName name = new CellName(col, row);
        // Only the shown cells are observed; update expects every change it receives to come from
        // a cell inside the view.
        sheet.addCellObserver(name, this);

        gconstraints.gridx = col+1;
        gconstraints.gridy = row+1;
        CellView cellview = 
          new CellView(sheet, this, col, row, CELLWIDTH);
        gridbag.setConstraints(cellview, gconstraints);
        innerPanel.add(cellview);
        cellViews.put(name, cellview);
      }
    }

    // setup scrollbars and data structures
    vScroll =
      new Scrollbar(Scrollbar.VERTICAL, 0, theNumRows, 0,
                    sheet.lowerRightCorner().getRowNumber()+theNumRows);
    // For both scrollbars the maximum is the last used row or column plus the visible count; since
    // the value can reach maximum minus visible, the last used row or column can be brought to the
    // top or left edge.
    hScroll =
      new Scrollbar(Scrollbar.HORIZONTAL, 0, theNumCols, 0, 
                    sheet.lowerRightCorner().getColumnNumber()+theNumCols);
    // Each adjustment becomes a move of the selection: a unit step moves it one row, a block step
    // moves it a page less one (11 rows) so one row stays in view, and dragging moves it by the
    // new value minus the current top row.
    vScroll.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        int adjType = e.getAdjustmentType();
        if (adjType == AdjustmentEvent.UNIT_DECREMENT) {
          scrollDown(-1);
        } else if(adjType == AdjustmentEvent.UNIT_INCREMENT) {
          scrollDown(1);
        } else if (adjType == AdjustmentEvent.BLOCK_DECREMENT) {
          scrollDown(-theNumRows+1);
        } else if (adjType == AdjustmentEvent.BLOCK_INCREMENT) {
          scrollDown(theNumRows-1);
        } else if (adjType == AdjustmentEvent.TRACK) {
          int newValue = e.getValue();
          // Dragging to 20 while the top row is 5 moves the selection 15 rows; the view shifts
          // only if that takes the selection outside rows 5..16, and scrollDown then sets the
          // thumb back to the actual top row.
          scrollDown(newValue-upperLeftCorner.getRowNumber());
        }
      }});
    hScroll.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        int adjType = e.getAdjustmentType();
        if (adjType == AdjustmentEvent.UNIT_DECREMENT) {
          scrollRight(-1);
        } else if(adjType == AdjustmentEvent.UNIT_INCREMENT) {
          scrollRight(1);
        } else if (adjType == AdjustmentEvent.BLOCK_DECREMENT) {
          scrollRight(-theNumCols+1);
        } else if (adjType == AdjustmentEvent.BLOCK_INCREMENT) {
          scrollRight(theNumCols-1);
        } else if (adjType == AdjustmentEvent.TRACK) {
          int newValue = e.getValue();
          scrollRight(newValue-upperLeftCorner.getColumnNumber());
        }
      }});


    // The grid fills the centre, with the vertical bar on the right and the horizontal bar along
    // the bottom.
    setLayout(new BorderLayout());
    add("Center", innerPanel);
    add("East", vScroll);
    add("South", hScroll);
    observers = new Vector();
  }


  // Query operations
  public CellRange showing() {
    // With the top-left at column 2, row 10 this spans columns 2..7 and rows 10..21; the bounds
    // are computed, not clipped to the sheet.
    return new CellRange(upperLeftCorner, 
            new CellName(upperLeftCorner.getColumnNumber()+theNumCols-1,
                         upperLeftCorner.getRowNumber()+theNumRows-1));
  }

  /**
   * In rectangle mode the range runs from the moving selection point to the anchor fixed when the
   * mode was entered; otherwise it is the single selected cell.
   */
  public CellRange getSelectedCells() {
    if (isSelectingRectangle)
      return new CellRange(selectionPoint, selectionCorner1);
    return new CellRange(selectionPoint, selectionPoint);
  }

  // command operations
  public void scrollRight(int numberOfColumns) {
    // The old selection and view are captured before anything moves, so their cells can be
    // repainted or unobserved afterwards.
    CellRange oldSelection = getSelectedCells();
    CellRange oldShowing = showing();
    // Keeps the grid offset the old selection was drawn with, needed to find its cell views later.
    CellName oldUpperLeft = upperLeftCorner;

    // A page scroll near column A stops the selection at A.
    selectionPoint = selectionPoint.offset(
      Math.max(numberOfColumns, -selectionPoint.getColumnNumber()), 0);
    if (!oldShowing.contains(selectionPoint)) {
      int numColumnsToShift;
      // Moving left off the view places the selection in the leftmost column; moving right places
      // it in the rightmost.
      if (selectionPoint.getColumnNumber() < upperLeftCorner.getColumnNumber()) {
        // With the top-left at column 4 and the selection moved to column 1, the shift is 1-4 =
        // -3, making column 1 leftmost.
        numColumnsToShift = selectionPoint.getColumnNumber()
                              -upperLeftCorner.getColumnNumber();
      } else {
        // With the top-left at column 0 and the selection moved to column 6, the shift is 6-6+1-0
        // = 1, so columns 1..6 are shown with the selection rightmost.
        numColumnsToShift = selectionPoint.getColumnNumber()-theNumCols+1
                              -upperLeftCorner.getColumnNumber();
      }
      upperLeftCorner = 
        new CellName(upperLeftCorner.getColumnNumber()+numColumnsToShift,
                     upperLeftCorner.getRowNumber());
      CellRange newShowing = showing();
      // Header labels follow the new top-left column; the cell views keep their grid positions and
      // are repainted below.
      for (int col=0; col<theNumCols; col++) {
        CellName name = upperLeftCorner.offset(col, 0);
        columnLabels[col].setText(name.getColumn());
      }
      // Observers move only for cells that leave or enter the view; cells shown both before and
      // after keep their registration untouched.
      for(CellName cn=oldShowing.first(); oldShowing.more(cn); 
          cn=oldShowing.next(cn)) {
        if (!newShowing.contains(cn))
          sheet.deleteCellObserver(cn, this);
      }
      for(CellName cn=newShowing.first(); newShowing.more(cn);
          cn=newShowing.next(cn)) {
        if (!oldShowing.contains(cn))
          sheet.addCellObserver(cn, this);
      }
      // Every slot is repainted because the whole view has shifted.
      for (int col=0; col<theNumCols; col++) {
        for(int row=0; row<theNumRows; row++) {
          CellName name = new CellName(col, row);
          CellView cv = (CellView) cellViews.get(name);
          cv.repaint();
        }
      }
      repaint();
    } else {
      // Repaint the old selection to clear its highlight and the new one to draw it. A selection
      // stretched past an edge of the grid has cells with no view, here and below; they are skipped.
      for(CellName cn=oldSelection.first(); oldSelection.more(cn);
          cn=oldSelection.next(cn)) {
        CellName index =
          cn.offset(-oldUpperLeft.getColumnNumber(),
                           -oldUpperLeft.getRowNumber());
        CellView cv = (CellView) cellViews.get(index);
        if (cv != null) cv.repaint();
      }
      CellRange newSelection = getSelectedCells();
      for(CellName cn=newSelection.first(); newSelection.more(cn);
          cn=newSelection.next(cn)) {
        CellName index =
          cn.offset(-upperLeftCorner.getColumnNumber(),
                           -upperLeftCorner.getRowNumber());
        CellView cv = (CellView) cellViews.get(index);
        if (cv != null) cv.repaint();
      }
    }
    // Runs on both paths, so the formula field, the scrollbar thumb and the status line always
    // show the state after the move.
    notifyFormula();
    hScroll.setValues(upperLeftCorner.getColumnNumber(), theNumCols, 0, 
                      sheet.lowerRightCorner().getColumnNumber()+theNumCols);
    theStatusLine.setText(""+getSelectedCells());
  }

  /**
   * Mirrors scrollRight on rows, including the observer swap and the partial repaint when the view
   * does not shift.
   */
  public void scrollDown(int numberOfRows) {
    CellRange oldSelection = getSelectedCells();
    CellRange oldShowing = showing();
    CellName oldUpperLeft = upperLeftCorner;

    // Math.max keeps the selection at or below row 0's edge: from row 3 a move of -11 becomes -3,
    // landing on row 0.
    selectionPoint = selectionPoint.offset(
      0, Math.max(numberOfRows, -selectionPoint.getRowNumber()));
    if (!oldShowing.contains(selectionPoint)) {
      int numRowsToShift;
      if (selectionPoint.getRowNumber() < upperLeftCorner.getRowNumber()) {
        numRowsToShift = selectionPoint.getRowNumber()
                              -upperLeftCorner.getRowNumber();
      } else {
        numRowsToShift = selectionPoint.getRowNumber()-theNumRows+1
                              -upperLeftCorner.getRowNumber();
      }
      upperLeftCorner = 
        new CellName(upperLeftCorner.getColumnNumber(),
                     upperLeftCorner.getRowNumber()+numRowsToShift);
      CellRange newShowing = showing();
      for (int row=0; row<theNumRows; row++) {
        CellName name = upperLeftCorner.offset(0, row);
        // Row labels take the row text of each shown sheet row, so they no longer read 1..12 once
        // the view has moved down.
        rowLabels[row].setText(""+name.getRow());
      }
      for(CellName cn=oldShowing.first(); oldShowing.more(cn); 
          cn=oldShowing.next(cn)) {
        if (!newShowing.contains(cn))
          sheet.deleteCellObserver(cn, this);
      }
      for(CellName cn=newShowing.first(); newShowing.more(cn); 
          cn=newShowing.next(cn)) {
        if (!oldShowing.contains(cn))
          sheet.addCellObserver(cn, this);
      }
      for (int col=0; col<theNumCols; col++) {
        for(int row=0; row<theNumRows; row++) {
          CellName name = new CellName(col, row);
          CellView cv = (CellView) cellViews.get(name);
          cv.repaint();
        }
      }
      repaint();
    } else {
    for(CellName cn=oldSelection.first(); oldSelection.more(cn); 
          cn=oldSelection.next(cn)) {
        CellName index =
          cn.offset(-oldUpperLeft.getColumnNumber(),
                           -oldUpperLeft.getRowNumber());
        CellView cv = (CellView) cellViews.get(index);
        if (cv != null) cv.repaint();
      }
      CellRange newSelection = getSelectedCells();
      for(CellName cn=newSelection.first(); newSelection.more(cn); 
          cn=newSelection.next(cn)) {
        CellName index =
          cn.offset(-upperLeftCorner.getColumnNumber(),
                           -upperLeftCorner.getRowNumber());
        CellView cv = (CellView) cellViews.get(index);
        if (cv != null) cv.repaint();
      }
    }
    notifyFormula();
    vScroll.setValues(upperLeftCorner.getRowNumber(), theNumRows, 0,
                      sheet.lowerRightCorner().getRowNumber()+theNumRows);
    theStatusLine.setText(""+getSelectedCells());
  }

  // Command operations for selection
  public void setSelectingRectangleMode(boolean mode) {
    // Only the cells of the selection before the change are repainted: entering the mode repaints
    // the single selected cell, leaving it repaints the whole rectangle to clear its highlight.
    CellRange oldSelection = getSelectedCells();
    // Turning the mode on while it is already on keeps the existing anchor.
    if (mode && !isSelectingRectangle) {
      // start the rectangle at the current selection point
      selectionCorner1 = selectionPoint;
      }
    isSelectingRectangle = mode;
    for(CellName cn=oldSelection.first(); oldSelection.more(cn); 
        cn=oldSelection.next(cn)) {
        CellName index =
          cn.offset(-upperLeftCorner.getColumnNumber(),
                           -upperLeftCorner.getRowNumber());
        CellView cv = (CellView) cellViews.get(index);
        if (cv != null) cv.repaint();
    }
  }

  public boolean getSelectingRectangleMode() {
    return isSelectingRectangle;
  }

  public CellName getCurrentCell() {
    return selectionPoint;
  }

  public int numberOfColumns() {
    return theNumCols;
  }

  public int numberOfRows() {
    return theNumRows;
  }

  // Computes cell dimensions from the panel size the first time it is called.
  public void paint(Graphics g) {
    // A 480-pixel-wide panel gives 80-pixel columns; later paints keep these values even if the
    // panel is resized.
    if (theColWidth <= 0) {
      Dimension panelSize = getSize();
      theColWidth = panelSize.width / theNumCols;
      theRowHeight = panelSize.height / theNumRows;
    }
  }

  // For Observable bookkeeping
  public void update(Observable changedCell, Object ignoreThis) {
    // The cast expects a Cell. Its sheet name minus the top-left gives the grid key: with the
    // top-left at (2,10), a change at (4,15) repaints slot (2,5).
    Cell c = (Cell) changedCell;
    CellName index =
      c.getName().offset(-upperLeftCorner.getColumnNumber(),
                           -upperLeftCorner.getRowNumber());
    CellView cv = (CellView) cellViews.get(index);
    cv.repaint();
  }

  /**
   * The formula field is cleared in rectangle mode and for a cell with no formula; otherwise it
   * shows the selected cell's expression as text.
   */
  private void notifyFormula() {
    if (isSelectingRectangle) {
      theFormula.setText("");
    } else {
      Expression expr = sheet.getFormula(selectionPoint);
      if (expr == null) {
        theFormula.setText("");
      } else {
        theFormula.setText(""+expr);
      }
    }
  }

  /**
   * Package-private hooks that move keyboard focus to the formula field and pass a typed character
   * on to it.
   */
  void relinquishFocus() {
    theFormula.requestFocus();
  }

  void forwardKey(char c) {
    theFormula.processKeyStrokes(c);
  }

  /**
   * Gives every header label a light grey background; called once, after both label arrays are
   * filled.
   */
  private void setLabelColors() {
    for (int i=0; i<columnLabels.length; i++) {
      columnLabels[i].setBackground(Color.lightGray);
    }
    for (int i=0; i<rowLabels.length; i++) {
      rowLabels[i].setBackground(Color.lightGray);
    }
  }
}
