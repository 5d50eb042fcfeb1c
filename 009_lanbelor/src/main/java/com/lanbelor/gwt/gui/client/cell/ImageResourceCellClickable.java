package com.lanbelor.gwt.gui.client.cell;

import com.google.gwt.cell.client.ActionCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.ImageResourceRenderer;

/**
 * ImageResourceCell for ImageResources that has to be clickable and therefore cant be handled by an ImageCell.
 * @param <C> The type of data from which to display a value as an "ImageResource" Cell/IMG.
 */
public class ImageResourceCellClickable<C> extends ActionCell<C> {
  
  /**
   * Renderer for rendering ImageResources.
   */
  protected static ImageResourceRenderer renderer;
  
  /**
   * The ImageResource that is to be rendered once the Cell should be rendered.
   */
  protected ImageResource imageResource;

  /**
   * Constructs an ImageResourceCellClickable from a given ImageResource and a Delegate to handle all clicks.
   * @param imageResource The ImageResource that is to be rendered once the Cell should be rendered.
   * @param delegate The Delegate to fire when the (Image-)Cell has been clicked.
   */
  public ImageResourceCellClickable(ImageResource imageResource, Delegate<C> delegate) {
    // The button text is empty because render() below draws only the image. ActionCell still
    // consumes click events, so DataTable and ResultTableImpl skip their row click handler for
    // this cell.
    super("", delegate);
    if (delegate == null)
      throw new IllegalArgumentException("Given Delegate to use for the ImageResourceCellClickable is NULL!");
    if (imageResource == null)
      throw new IllegalArgumentException("Given ImageResource to use for the ImageResourceCellClickable is NULL!");
    // Both arguments are checked after super() because a constructor must call super first.
    this.imageResource = imageResource;
    // One renderer is shared by all instances and created on first construction.
    if (renderer == null)
      renderer = new ImageResourceRenderer();
  }
  
  @Override
  public void render(Cell.Context context, C value, SafeHtmlBuilder sb) {
    // The row value is ignored: every row shows the same image.
    sb.append(renderer.render(imageResource));
  }

}
