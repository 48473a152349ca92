package horst;

/**
 * Stand-in for the LinkListener of the Horst HTML renderer, which no registry serves.
 */
public interface LinkListener {

  /**
   * The mouse is over a link.
   */
  void mouseOverLink(LinkEvent event);

  /**
   * A link is pressed.
   * @return true when the listener takes the link, the pane then opens it
   */
  boolean mousePressedOverLink(LinkEvent event);
}
