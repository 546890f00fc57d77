/*
 * Draws a paged radial preview of one wheel of the host's profile and lets the user select
 * entries, open submenu wheels and move entries by drag and drop. sync() reconciles the shown
 * wheel, page and any pending drag with the host's current profile. draw() lays out the area,
 * advances the drag via update(), renders the wheel and registers click targets through the host.
 * press() arms a drag, update() turns it into a real drag after the pointer moves and tracks the
 * drop target, and release() commits the move through WheelEntryMover and host.save. Navigation
 * state (wheelId, page, history) and drag state are shared fields that every one of these paths
 * reads and rewrites.
 */
package de.calriro.omniwheel.client.overlay;

import de.calriro.omniwheel.client.render.GeometryRenderer;
import de.calriro.omniwheel.client.render.RadialAnimation;
import de.calriro.omniwheel.client.render.RadialLayout;
import de.calriro.omniwheel.client.render.RadialWheelRenderer;
import de.calriro.omniwheel.client.tutorial.TutorialSpotlight;
import de.calriro.omniwheel.common.OmniWheelText;
import de.calriro.omniwheel.common.action.OpenWheelAction;
import de.calriro.omniwheel.common.profile.WheelProfile;
import de.calriro.omniwheel.common.wheel.WheelDefinition;
import de.calriro.omniwheel.common.wheel.WheelEntry;
import de.calriro.omniwheel.common.wheel.WheelEntryMover;
import de.calriro.omniwheel.common.wheel.WheelLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.LongSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Radial-only preview used by the manager. */
public final class RadialWheelPreview {
  /**
   * Page buttons are 48 by 64 pixels; PAGE_SIZE is taken from WheelLayout so paging matches the
   * shared layout.
   */
  private static final int PAGE_SIZE = WheelLayout.PAGE_SIZE, PAGE_BUTTON_WIDTH = 48, PAGE_BUTTON_HEIGHT = 64;
  /**
   * Dwell times while dragging: 650 ms over a back or submenu target before navigating there, 500
   * ms over a page button before flipping.
   */
  private static final long NAVIGATION_HOVER_NANOS = 650_000_000L, PAGE_HOVER_NANOS = 500_000_000L;

  /** Manager callbacks for preview controls, selection and saving. */
  public interface Host {
    WheelProfile profile();

    /**
     * An entry counts as enabled only when both its wheel and the entry itself are active; the
     * wheel is looked up again for each entry.
     */
    default boolean[] enabledEntries(String wheelId, List<WheelEntry> entries) {
      boolean[] enabled = new boolean[entries.size()];
      for (int index = 0; index < enabled.length; index++)
        enabled[index] = profile().wheel(wheelId).active() && entries.get(index).active();
      return enabled;
    }

    void select(String wheelId, String entryId);

    void closePreview();

    void save(WheelProfile profile, String preferredWheelId, String selectedEntryId);

    /**
     * Called once per frame for the back button, with focus layer "preview-back" and back() as its
     * action.
     */
    void button(GuiGraphicsExtractor graphics, Minecraft minecraft, int x, int y, int width, int height,
        String label, boolean enabled, Runnable action, String focusLayer);

    /**
     * Used for the center back hub, each visible entry and each enabled page button, in screen
     * coordinates.
     */
    void target(int x, int y, int width, int height, String focusLayer, Runnable action);

    /**
     * Queried with the same layer names passed to target(), so a focused layer is treated like a
     * hovered one when the mouse is not over anything.
     */
    boolean focused(String layer);

    void draggedEntry(GuiGraphicsExtractor graphics, Minecraft minecraft, WheelEntry entry,
        String sourceWheelId, int x, int y, int width);
  }

  private final Host host;

  /**
   * Nanosecond time source for animation and dwell timers; the package-private constructor allows
   * a different one to be supplied.
   */
  private final LongSupplier clock;

  /** Visual state for hover and selection. */
  private final RadialAnimation animation = new RadialAnimation();

  /**
   * Views entered with navigate(..., true); back() pops the last one when it is the parent,
   * restoring its page.
   */
  private final Deque<View> history = new ArrayDeque<>();

  /** Display angle per entry, smoothed toward its resting angle on every insert/delete/reorder. */
  private final Map<String, Double> segmentAngles = new HashMap<>();

  /**
   * motionView keys the view segmentAngles belongs to; profileId detects a profile switch;
   * lastOwner and lastSelection remember the last preferred wheel and selection that sync() acted
   * on.
   */
  private String motionView, profileId, wheelId, lastOwner, lastSelection;

  /**
   * Clock time of the previous animatedAngles call, used to derive the frame delta.
   */
  private long lastMotionFrame;

  /**
   * Zero-based page of the current wheel.
   */
  private int page;

  /**
   * Wheel center and scale in screen pixels, set by layout(); all radii below are in unscaled
   * wheel units multiplied by scale.
   */
  private float centerX;

  private float centerY;

  private float scale = 1.0F;

  /**
   * Preview area rectangle, used for scroll hit tests and for keeping the dragged card inside the
   * area.
   */
  private int areaX;

  private int areaY;

  private int areaWidth;

  private int areaHeight;

  /**
   * draggedId and draggedWheel are set on press, before any movement; targetWheel is where a
   * release would drop; hoverNavigation is the wheel a dwell would navigate to.
   */
  private String draggedId, draggedWheel, targetWheel, hoverNavigation;

  /**
   * The submenu entry last hit while dragging, with the pointer position at that moment; it stays
   * hit while the pointer is within 8 * scale pixels.
   */
  private String hoveredSubmenuId;

  private float submenuHoverX;

  private float submenuHoverY;

  /**
   * True when the drop appends to the end of targetWheel instead of inserting at gapIndex.
   */
  private boolean appendDrop;

  /**
   * Set only after the pointer moves at least 6 pixels from the press, so draggedId alone means a
   * pending press.
   */
  private boolean dragging;

  /**
   * Result of WheelEntryMover.canMove for the current target.
   */
  private boolean validDrop;

  /**
   * Pointer is over the back button used as a drop zone.
   */
  private boolean backDropHovered;

  /**
   * Index of the dragged entry in its source wheel, refreshed in sync() and release().
   */
  private int sourceIndex;

  /**
   * Absolute index in the projected list where the ghost gap sits.
   */
  private int gapIndex;

  /**
   * Index handed to WheelEntryMover.moveRadial; for append drops it is the target wheel's entry
   * count.
   */
  private int targetIndex;

  /**
   * Press position, measured against the 6 pixel drag threshold.
   */
  private float startX;

  private float startY;

  /**
   * Start time of the current dwell; hoverKey is either "page:-1", "page:1" or a wheel id.
   */
  private long hoverSince;

  private String hoverKey;

  /**
   * Page-relative slot under the pointer while dragging, or -1.
   */
  private int highlightedSlot = -1;

  /**
   * Page button and back button positions, computed by layout().
   */
  private int previousX;

  private int nextX;

  private int pagingY;

  private int backX;

  private int backY;

  public RadialWheelPreview(Host host) {
    this(host, System::nanoTime);
  }

  /**
   * Package-private so a different clock can be supplied.
   */
  RadialWheelPreview(Host host, LongSupplier clock) {
    this.host = host;
    this.clock = clock;
  }

  private static String text(String key, Object... filler) {
    return OmniWheelText.translate(key, filler);
  }

  /**
   * The steps run in order: a profile switch resets everything, a new preferred wheel resets the
   * page, a vanished wheel falls back to root, a dragged entry that vanished cancels the drag, and
   * a new selection turns to its page.
   */
  public void sync(String preferredWheel, String preferredSelection) {
    WheelProfile current = host.profile();
    if (current == null) {
      cancelDrag();
      return;
    }
    // On a profile switch lastOwner is cleared, so the next block also runs and settles lastOwner
    // without clearing history again.
    if (!Objects.equals(profileId, current.id())) {
      cancelDrag();
      profileId = current.id();
      wheelId = preferredWheel;
      page = 0;
      history.clear();
      lastOwner = null;
      lastSelection = null;
    }
    if (!Objects.equals(preferredWheel, lastOwner)) {
      cancelDrag();
      // History is kept only when the host merely re-confirms the wheel already shown.
      if (!Objects.equals(wheelId, preferredWheel)) history.clear();
      wheelId = preferredWheel;
      page = 0;
      lastOwner = preferredWheel;
    }
    if (wheelId == null || !current.wheels().containsKey(wheelId))
      wheelId = current.rootWheelId();
    // A pending or active drag survives only while its entry still exists in its source wheel.
    if (draggedId != null) {
      WheelDefinition source = current.wheels().get(draggedWheel);
      sourceIndex = source == null ? -1 : indexOf(source.radialEntries(), draggedId);
      if (sourceIndex < 0) cancelDrag();
    }
    // Skipped while dragging so the page does not jump under the pointer; for a page size of 8,
    // selection index 13 maps to page 1.
    if (!Objects.equals(preferredSelection, lastSelection) && !dragging) {
      int index = indexOf(wheel().radialEntries(), preferredSelection);
      if (index >= 0) page = index / PAGE_SIZE;
      lastSelection = preferredSelection;
    }
    // Keeps the page in range after entries were removed.
    page = Math.clamp(page, 0, pageCount() - 1);
  }

  /**
   * Null when there is no profile or the current wheel id is unknown.
   */
  private WheelDefinition wheel() {
    WheelProfile current = host.profile();
    return current == null || wheelId == null ? null : current.wheels().get(wheelId);
  }

  /**
   * Resolved by id on each call, so a profile replaced mid-drag is seen at once; null when the
   * entry or its wheel is gone.
   */
  private WheelEntry draggedEntry() {
    WheelProfile current = host.profile();
    WheelDefinition source = current == null || draggedWheel == null ? null : current.wheels().get(draggedWheel);
    if (source == null) return null;
    int index = indexOf(source.radialEntries(), draggedId);
    return index < 0 ? null : source.radialEntries().get(index);
  }

  /**
   * Linear search by entry id; -1 when absent.
   */
  private static int indexOf(List<WheelEntry> entries, String id) {
    for (int index = 0; index < entries.size(); index++)
      if (entries.get(index).id().equals(id)) return index;
    return -1;
  }

  private boolean canMoveTo(String target) {
    return WheelEntryMover.canMove(host.profile(), draggedWheel, draggedId, target);
  }

  /**
   * During drag, the projected list contains the ghost gap so paging and empty-wheel drops use the
   * same number that {@link #projectedEntries()} eventually renders.
   */
  private int displayCount() {
    if (wheel() == null) return 0;
    // The extra slot exists only while dragging an entry from another wheel that may move here; a
    // same-wheel drag only reorders.
    return wheel().radialEntries().size()
        + (dragging && !wheelId.equals(draggedWheel) && canMoveTo(wheelId) ? 1 : 0);
  }

  private int pageCount() {
    return WheelLayout.pageCount(displayCount());
  }

  /**
   * Radius 118 is the wheel's outer edge in wheel units, plus an 8 pixel margin.
   */
  void drawTutorialSpotlight(GuiGraphicsExtractor graphics, int width, int height) {
    TutorialSpotlight.drawCircle(graphics, width, height, centerX, centerY, 118f * scale + 8f);
  }

  /**
   * Scale fits 256 wheel units into the width minus 24 and height minus 136, clamped to 0.5..1.35;
   * for 280 by 392 both ratios are 1, while 600 by 600 gives min(2.25, 1.81) and is capped at
   * 1.35. At scale 1 the outer radius is 140, so the previous button starts 188 pixels left of
   * center and the next button 140 pixels right; the back button's right edge sits 7 pixels past
   * the area, 25 pixels above it.
   */
  void layout(int x, int y, int width, int height) {
    areaX = x;
    areaY = y;
    areaWidth = width;
    areaHeight = height;
    centerX = x + width * .5f;
    centerY = y + height * .5f + 2f;
    scale = Math.max(.5f, Math.min(1.35f, Math.min((width - 24) / 256f, (height - 136) / 256f)));
    pagingY = Math.round(centerY) - PAGE_BUTTON_HEIGHT / 2;
    int outerRadius = (int) Math.ceil(118f * scale + 22f);
    previousX = Math.round(centerX) - outerRadius - PAGE_BUTTON_WIDTH;
    nextX = Math.round(centerX) + outerRadius;
    backX = x + width + 7 - 52;
    backY = y - 25;
  }

  /**
   * layout() and update() run before anything is drawn so hit testing and the drop target use this
   * frame's geometry; the dragged card is drawn last so it stays on top.
   */
  public void draw(GuiGraphicsExtractor graphics, Minecraft minecraft, int x, int y, int width,
      int height, float mouseX, float mouseY) {
    if (wheel() == null) return;
    layout(x, y, width, height);
    update(mouseX, mouseY, true);
    host.button(graphics, minecraft, backX, backY, 52, 22, text("omniwheel.common.back"), true, this::back,
        "preview-back");
    drawNavigationTarget(graphics, backX, backY, 52);
    List<WheelEntry> entries = projectedEntries();
    List<WheelEntry> entriesOnPage = WheelLayout.page(entries, page);
    // Converts the absolute gap to a slot on this page; with a page size of 8, gapIndex 10 on page
    // 1 is slot 2, and on other pages there is no gap.
    int gap = dragging && canMoveTo(wheelId) && gapIndex / PAGE_SIZE == page ? gapIndex % PAGE_SIZE : -1;
    // While dragging the highlight follows the drop slot, otherwise the entry nearest the
    // pointer's angle.
    int hovered = dragging ? highlightedSlot : visibleSlotAt(mouseX, mouseY, entries);
    boolean backHovered = Math.hypot(mouseX - centerX, mouseY - centerY) < 46f * scale;
    // With the pointer over nothing, a focused entry layer supplies the hover instead.
    if (!dragging && hovered < 0 && !backHovered)
      for (int index = 0; index < entriesOnPage.size(); index++)
        if (host.focused("preview-entry:" + entriesOnPage.get(index).id())) hovered = index;
    // The animation key changes with profile, wheel and page, so a new view starts its own hover
    // state.
    animation.update(clock.getAsLong(),
        profileId + "/" + wheelId + "/" + page, entriesOnPage.stream().map(WheelEntry::id).toList(),
        dragging ? -1 : hovered, backHovered
            || !dragging && hovered < 0 && host.focused("preview-center-back"));
    // Selection growth is suppressed while dragging so slots keep their size under the pointer.
    float[] amounts = new float[entriesOnPage.size()];
    for (int index = 0; index < amounts.length; index++)
      amounts[index] = dragging ? 0f : animation.selection(index);
    graphics.pose().pushMatrix();
    graphics.pose().translate(centerX, centerY);
    // The view-scale animation is skipped while dragging, keeping drawing aligned with hit tests,
    // which use scale alone.
    float viewScale = scale * (dragging ? 1f : animation.viewScale(clock.getAsLong()));
    graphics.pose().scale(viewScale, viewScale);
    double[] offsets = animatedAngles(entriesOnPage, gap);
    // Everything inside the pushed pose is drawn in wheel units centered at 0,0, with hub radius
    // 46 and outer radius 118.
    RadialWheelRenderer.render(graphics, minecraft, entriesOnPage, amounts,
        0f, 0f, 46f,
        118f, gap, offsets,
        dragging && appendDrop ? highlightedSlot : -1, validDrop,
        host.enabledEntries(wheelId, entriesOnPage));
    if (dragging && highlightedSlot >= 0 && appendDrop)
      drawSubmenuTarget(graphics, highlightedSlot, entriesOnPage.size(), offsets[highlightedSlot]);
    if (gap >= 0 && gap < entriesOnPage.size())
      drawPlaceholderOutline(graphics, gap, entriesOnPage.size(), offsets[gap]);
    String title = hovered >= 0 && hovered < entriesOnPage.size()
        ? OmniWheelText.resolve(entriesOnPage.get(hovered).label())
        : OmniWheelText.resolve(wheel().title());
    String parent = parentWheel();
    // On an empty wheel during a drag the hub becomes the drop zone into this wheel, so the back
    // hub is hidden.
    boolean showBack = parent != null && (!dragging || !wheel().radialEntries().isEmpty());
    if (showBack) {
      boolean selected = backHovered || !dragging && hovered < 0 && host.focused("preview-center-back");
      float animatedCenter = animation.centerSelection();
      float backRadius = 41f + 1.5f * animatedCenter;
      GeometryRenderer.fillCircle(graphics, 0f, 0f, backRadius,
          RadialAnimation.blendColor(0xd8202933, 0xff344657, animatedCenter));
      GeometryRenderer.fillRingSegment(graphics, 0f, 0f,
          backRadius - 1, backRadius, 0, Math.TAU,
          RadialAnimation.blendColor(0xff526575, 0xff8ee1ff, animatedCenter));
      title = "< " + text("omniwheel.common.back");
      // The ring fills only when the dwell key is the parent; at 325 ms it covers half a turn,
      // starting from the top.
      if (dragging && selected && Objects.equals(parent, hoverKey)) {
        double progress = Math.clamp((clock.getAsLong() - hoverSince) / (double) NAVIGATION_HOVER_NANOS,
            0d, 1d);
        GeometryRenderer.fillRingSegment(graphics, 0f, 0f,
            42f, 44f, -Math.PI / 2,
            -Math.PI / 2 + Math.TAU * progress, 0xff8ee1ff);
      }
    }
    graphics.centeredText(minecraft.font, RadialWheelRenderer.fit(minecraft, title, 82), 0, -9,
        0xfff2f5f8);
    // The back hub shows the parent's title; otherwise an append drop shows whether it is allowed,
    // and the page counter is the default.
    String detail = showBack ? OmniWheelText.resolve(host.profile().wheel(parent).title())
        : dragging && appendDrop && highlightedSlot >= 0
            ? text(validDrop ? "omniwheel.manager.preview.drop_inside"
                : "omniwheel.manager.preview.cannot_move")
            : text("omniwheel.radial.page", page + 1, pageCount());
    graphics.centeredText(minecraft.font, RadialWheelRenderer.fit(minecraft, detail, 82), 0, 5,
        0xff9caab8);
    if (entriesOnPage.isEmpty())
      graphics.centeredText(minecraft.font, text("omniwheel.manager.preview.empty"),
          0, 22, 0xff9caab8);
    graphics.pose().popMatrix();
    if (showBack) {
      // The hub target is a square 60 * scale pixels wide, registered in screen space after the
      // pose is popped.
      int diameter = Math.round(60f * scale);
      host.target(Math.round(centerX) - diameter / 2, Math.round(centerY) - diameter / 2,
          diameter, diameter, "preview-center-back", this::back);
    }
    // Targets sit at radius 85 on each slot's resting angle and are 48 by 30 pixels; the ghost
    // slot gets none. Submenu entries navigate on activation, others are selected.
    for (int slot = 0; slot < entriesOnPage.size(); slot++) {
      if (slot == gap) continue;
      WheelEntry entry = entriesOnPage.get(slot);
      double angle = RadialLayout.segmentMidAngle(slot, entriesOnPage.size());
      int targetX = Math.round(centerX
          + (float) Math.cos(angle) * 85f * scale);
      int targetY = Math.round(centerY
          + (float) Math.sin(angle) * 85f * scale);
      host.target(targetX - 24, targetY - 15, 48, 30,
          "preview-entry:" + entry.id(), () -> {
        if (entry.action() instanceof OpenWheelAction open)
          navigate(open.wheelId(), true);
        else host.select(wheelId, entry.id());
      });
    }
    drawPageButton(graphics, previousX, -1, page > 0, mouseX, mouseY);
    drawPageButton(graphics, nextX, 1, page + 1 < pageCount(), mouseX, mouseY);
    if (dragging) drawDraggedEntry(graphics, minecraft, mouseX, mouseY);
  }

  /**
   * Builds the list as it would look after the drop: [A,B,C,D] with B dragged and gapIndex 3
   * becomes [A,C,D] and then [A,C,D,B]. The stored list is returned unchanged when no drag is
   * active or the current wheel may not receive the entry.
   */
  private List<WheelEntry> projectedEntries() {
    List<WheelEntry> entries = wheel().radialEntries();
    WheelEntry dragged = draggedEntry();
    if (!dragging || dragged == null || !canMoveTo(wheelId)) return entries;
    List<WheelEntry> projected = new ArrayList<>(entries);
    if (wheelId.equals(draggedWheel)) projected.remove(indexOf(projected, draggedId));
    projected.add(Math.clamp(gapIndex, 0, projected.size()), dragged);
    return projected;
  }

  /**
   * Each slot's display angle eases toward its resting angle with blend 1 - exp(-18 * dt), dt
   * capped at 0.1 s; at 60 fps dt is about 0.0167 and blend about 0.26. Entries are keyed by id
   * and the ghost by "gap:" plus the dragged id, so a slot that moves keeps its old angle and
   * slides. New keys start at rest, the first frame after a view change has dt 0, and the returned
   * values are offsets from rest wrapped to (-pi, pi].
   */
  double[] animatedAngles(List<WheelEntry> entries, int gap) {
    String view = profileId + "/" + wheelId + "/" + page;
    long frame = clock.getAsLong();
    if (!view.equals(motionView)) {
      segmentAngles.clear();
      motionView = view;
      lastMotionFrame = frame;
    }
    double elapsed = Math.min(.1, Math.max(0, frame - lastMotionFrame) / 1_000_000_000.0);
    lastMotionFrame = frame;
    double blend = 1 - Math.exp(-18 * elapsed);
    double[] result = new double[entries.size()];
    Set<String> live = new HashSet<>();
    for (int slot = 0; slot < entries.size(); slot++) {
      String key = slot == gap ? "gap:" + draggedId : "entry:" + entries.get(slot).id();
      live.add(key);
      double target = RadialLayout.segmentMidAngle(slot, entries.size());
      double current = segmentAngles.getOrDefault(key, target);
      // atan2 of sin and cos takes the shortest way round, so easing from 350 to 10 degrees covers
      // 20 degrees, not 340.
      double delta = Math.atan2(Math.sin(target - current), Math.cos(target - current));
      current += delta * blend;
      segmentAngles.put(key, current);
      result[slot] = Math.atan2(Math.sin(current - target), Math.cos(current - target));
    }
    // Drops angles of entries no longer on this page.
    segmentAngles.keySet().retainAll(live);
    return result;
  }

  /**
   * Uses resting angles and the projected count including the ghost; pointers beyond radius 127
   * hit nothing.
   */
  private int slotAt(float screenX, float screenY) {
    if (wheel() == null) return -1;
    int count = Math.min(PAGE_SIZE, displayCount() - page * PAGE_SIZE);
    float relativeX = (screenX - centerX) / scale;
    float relativeY = (screenY - centerY) / scale;
    if (Math.hypot(relativeX, relativeY) > 127.0) return -1;
    return RadialLayout.pickDirectionalSegment(relativeX, relativeY, 0f,
        0f, 46f, count);
  }

  /**
   * A press on the hub goes back when there is a parent. Otherwise, with proceedOnDoubleClick set,
   * a submenu entry opens; any other entry is selected and a drag is armed, which only starts once
   * update() sees movement. Returns true when the press was consumed.
   */
  public boolean press(float screenX, float screenY, boolean proceedOnDoubleClick) {
    if (parentWheel() != null
        && Math.hypot(screenX - centerX, screenY - centerY) < 46f * scale) {
      back();
      return true;
    }
    if (wheel() == null) return false;
    int slot = visibleSlotAt(screenX, screenY, wheel().radialEntries());
    if (slot < 0) return false;
    int absoluteSlot = page * PAGE_SIZE + slot;
    WheelEntry entry = wheel().radialEntries().get(absoluteSlot);
    if (proceedOnDoubleClick && entry.action() instanceof OpenWheelAction open) {
      navigate(open.wheelId(), true);
      return true;
    }
    host.select(wheelId, entry.id());
    draggedId = entry.id();
    draggedWheel = wheelId;
    // All indexes start at the pressed entry so the ghost first appears in its own slot.
    targetIndex = gapIndex = sourceIndex = absoluteSlot;
    startX = screenX;
    startY = screenY;
    return true;
  }

  /**
   * A false pressed flag finishes the drag through release(). While pressed, a submenu or back
   * target that keeps the same dwell key for 650 ms is entered, and a page button for 500 ms turns
   * the page.
   */
  public void update(float mouseX, float mouseY, boolean pressed) {
    if (draggedId == null) return;
    if (!pressed) {
      release(mouseX, mouseY);
      return;
    }
    if (!dragging && Math.hypot(mouseX - startX, mouseY - startY) < 6) return;
    if (draggedEntry() == null || wheel() == null) {
      cancelDrag();
      return;
    }
    dragging = true;
    updateTarget(mouseX, mouseY);
    String newHover = hoverNavigation;
    long requiredHover = NAVIGATION_HOVER_NANOS;
    int directionalPage = pageDirection(mouseX, mouseY);
    // A direction that would leave the page range is dropped, so disabled buttons never arm.
    if (directionalPage != 0 && (page + directionalPage < 0 || page + directionalPage >= pageCount()))
      directionalPage = 0;
    if (directionalPage != 0) {
      newHover = "page:" + directionalPage;
      requiredHover = PAGE_HOVER_NANOS;
    }
    long now = clock.getAsLong();
    // The dwell timer restarts whenever the hovered target changes.
    if (!Objects.equals(newHover, hoverKey)) {
      hoverKey = newHover;
      hoverSince = now;
    }
    if (newHover != null && now - hoverSince >= requiredHover) {
      // Moving onto the parent uses back() so history is popped instead of growing.
      if (newHover.startsWith("page:")) changePage(directionalPage);
      else if (newHover.equals(parentWheel())) back();
      else navigate(newHover, true);
      // After navigating, the dwell resets and the target is recomputed for the new view.
      hoverKey = null;
      updateTarget(mouseX, mouseY);
    }
  }

  /**
   * Each button's hit area extends 5 pixels beyond its drawn rectangle.
   */
  private int pageDirection(float mouseX, float mouseY) {
    if (mouseY < pagingY - 5 || mouseY > pagingY + PAGE_BUTTON_HEIGHT + 5) return 0;
    if (mouseX >= previousX - 5 && mouseX <= previousX + PAGE_BUTTON_WIDTH + 5) return -1;
    if (mouseX >= nextX - 5 && mouseX <= nextX + PAGE_BUTTON_WIDTH + 5) return 1;
    return 0;
  }

  private void drawPageButton(GuiGraphicsExtractor graphics, int x, int direction,
      boolean enabled, float mouseX, float mouseY) {
    String layer = direction < 0 ? "preview-previous" : "preview-next";
    // While dragging, a button lights up only when it is the armed dwell target; the bar along its
    // bottom shows dwell progress.
    boolean armed = dragging && ("page:" + direction).equals(hoverKey);
    boolean hovered = enabled
        && (dragging ? armed : host.focused(layer) || inside(mouseX, mouseY, x, pagingY,
            PAGE_BUTTON_WIDTH, PAGE_BUTTON_HEIGHT));
    int border = !enabled ? 0x40425361 : hovered ? 0xff8ee1ff : 0xff526575;
    int arrow = !enabled ? 0xff536270 : hovered ? 0xfff2f5f8 : 0xffb9cad8;
    graphics.fill(x, pagingY, x + PAGE_BUTTON_WIDTH, pagingY + PAGE_BUTTON_HEIGHT,
        !enabled ? 0x60202832 : hovered ? 0xff344657 : 0xd8202933);
    border(graphics, x, pagingY, PAGE_BUTTON_WIDTH, PAGE_BUTTON_HEIGHT, border);
    int centerX = x + PAGE_BUTTON_WIDTH / 2, centerY = pagingY + PAGE_BUTTON_HEIGHT / 2;
    GeometryRenderer.drawChevron(graphics, centerX, centerY, direction, arrow);
    if (armed && enabled) {
      double progress = Math.clamp((clock.getAsLong() - hoverSince) / (double) PAGE_HOVER_NANOS, 0d, 1d);
      graphics.fill(x + 1, pagingY + PAGE_BUTTON_HEIGHT - 3,
          x + 1 + (int) Math.round((PAGE_BUTTON_WIDTH - 2) * progress),
          pagingY + PAGE_BUTTON_HEIGHT - 1, 0xff8ee1ff);
    }
    if (enabled) host.target(x, pagingY, PAGE_BUTTON_WIDTH, PAGE_BUTTON_HEIGHT, layer,
        () -> changePage(direction));
  }

  /**
   * Targets are tried in priority order: back button, center hub, submenu entry, then a plain
   * slot; every field is reset first so a miss leaves no stale target.
   */
  private void updateTarget(float mouseX, float mouseY) {
    hoverNavigation = null;
    targetWheel = null;
    backDropHovered = false;
    highlightedSlot = -1;
    appendDrop = false;
    validDrop = false;
    if (wheel() == null || draggedEntry() == null) return;
    String parent = parentWheel();
    // The back zone is live when there is a parent, or at root when the drag came from another
    // wheel, where it appends to the current wheel.
    if (parent != null || !wheelId.equals(draggedWheel))
      if (inside(mouseX, mouseY, backX - 4, backY - 4, 60, 30)) {
      hoveredSubmenuId = null;
      backDropHovered = true;
      appendTarget(parent == null ? wheelId : parent);
      return;
    }
    double distance = Math.hypot(mouseX - centerX, mouseY - centerY) / scale;
    // On the hub, an empty wheel takes the entry at index 0, a child wheel hands it to its parent,
    // and a foreign root appends it; the source root's hub drops nothing.
    if (distance < 46.0) {
      hoveredSubmenuId = null;
      if (wheel().radialEntries().isEmpty()) {
        targetWheel = wheelId;
        targetIndex = gapIndex = 0;
        validDrop = canMoveTo(wheelId);
      } else if (parent != null) appendTarget(parent);
      else if (!wheelId.equals(draggedWheel)) appendTarget(wheelId);
      return;
    }
    List<WheelEntry> entries = projectedEntries();
    // Submenu entries accept the dragged entry as an append into the wheel they open, and that
    // wheel becomes the dwell target.
    int submenuSlot = submenuAt(mouseX, mouseY, entries);
    if (submenuSlot >= 0) {
      WheelEntry entry = entries.get(page * PAGE_SIZE + submenuSlot);
      if (!entry.id().equals(hoveredSubmenuId)) {
        hoveredSubmenuId = entry.id();
        submenuHoverX = mouseX;
        submenuHoverY = mouseY;
      }
      highlightedSlot = submenuSlot;
      appendTarget(((OpenWheelAction) entry.action()).wheelId());
      return;
    }
    int slot = slotAt(mouseX, mouseY);
    if (slot < 0) return;
    int insertion = page * PAGE_SIZE + slot;
    // Slots past the end of the projected list are ignored.
    if (insertion >= entries.size()) return;
    targetIndex = gapIndex = insertion;
    targetWheel = wheelId;
    validDrop = canMoveTo(wheelId);
    highlightedSlot = slot;
  }

  /**
   * Returns the submenu slot in the ring 46..113 nearest the pointer's angle, skipping the ghost
   * slot. The last hit stays while the pointer moves less than 8 * scale pixels, so easing
   * segments do not flicker; otherwise the tolerance is 0.96 of half a segment, about 0.377 rad
   * for 8 slots.
   */
  private int submenuAt(float mouseX, float mouseY, List<WheelEntry> entries) {
    double distance = Math.hypot(mouseX - centerX, mouseY - centerY) / scale;
    if (distance < 46.0 || distance >= 113.0) {
      hoveredSubmenuId = null;
      return -1;
    }
    int count = Math.min(PAGE_SIZE, entries.size() - page * PAGE_SIZE);
    if (hoveredSubmenuId != null && Math.hypot(mouseX - submenuHoverX, mouseY - submenuHoverY)
        <= 8f * scale)
      for (int slot = 0; slot < count; slot++) {
        int absolute = page * PAGE_SIZE + slot;
        WheelEntry entry = entries.get(absolute);
        if (absolute != gapIndex && entry.id().equals(hoveredSubmenuId)
            && entry.action() instanceof OpenWheelAction) return slot;
      }
    hoveredSubmenuId = null;
    double angle = Math.atan2(mouseY - centerY, mouseX - centerX);
    double best = count == 0 ? 0 : Math.PI / count * .96;
    int bestSlot = -1;
    for (int slot = 0; slot < count; slot++) {
      int absolute = page * PAGE_SIZE + slot;
      if (absolute == gapIndex || !(entries.get(absolute).action() instanceof OpenWheelAction))
        continue;
      double center = displayedAngle(entries.get(absolute), slot, count);
      double distanceToEntry = Math.abs(Math.atan2(Math.sin(angle - center), Math.cos(angle - center)));
      if (distanceToEntry < best) {
        best = distanceToEntry;
        bestSlot = slot;
      }
    }
    return bestSlot;
  }

  /**
   * Uses the eased angle only while segmentAngles belongs to the current view, else the resting
   * angle.
   */
  private double displayedAngle(WheelEntry entry, int slot, int count) {
    double fallback = RadialLayout.segmentMidAngle(slot, count);
    return Objects.equals(motionView, profileId + "/" + wheelId + "/" + page)
        ? segmentAngles.getOrDefault("entry:" + entry.id(), fallback) : fallback;
  }

  /**
   * Picks the slot whose displayed angle is closest within the ring 46..127; the search starts at
   * pi and uses <=, so any slot can match and ties go to the later slot.
   */
  private int visibleSlotAt(float mouseX, float mouseY, List<WheelEntry> entries) {
    double distance = Math.hypot(mouseX - centerX, mouseY - centerY) / scale;
    if (distance < 46.0 || distance > 127.0)
      return -1;
    int count = Math.min(PAGE_SIZE, entries.size() - page * PAGE_SIZE);
    double angle = Math.atan2(mouseY - centerY, mouseX - centerX);
    double best = Math.PI;
    int bestSlot = -1;
    for (int slot = 0; slot < count; slot++) {
      double center = displayedAngle(entries.get(page * PAGE_SIZE + slot), slot, count);
      double entryDistance = Math.abs(
          Math.atan2(Math.sin(angle - center), Math.cos(angle - center)));
      if (entryDistance <= best) {
        best = entryDistance;
        bestSlot = slot;
      }
    }
    return bestSlot;
  }

  /**
   * Append drops target the end of the wheel; only a valid drop into a different wheel becomes a
   * dwell target.
   */
  private void appendTarget(String wheel) {
    targetWheel = wheel;
    appendDrop = true;
    validDrop = canMoveTo(wheel);
    WheelDefinition definition = host.profile().wheels().get(wheel);
    targetIndex = definition == null ? 0 : definition.radialEntries().size();
    if (validDrop && !wheel.equals(wheelId)) hoverNavigation = wheel;
  }

  /**
   * Commits only an active drag whose final target is still allowed; any other outcome cancels.
   * Returns true whenever a press was pending.
   */
  public boolean release(float mouseX, float mouseY) {
    if (draggedId == null) return false;
    if (dragging) updateTarget(mouseX, mouseY);
    if (dragging && validDrop && canMoveTo(targetWheel)) {
      int targetIndex = this.targetIndex;
      sourceIndex = indexOf(host.profile().wheel(draggedWheel).radialEntries(), draggedId);
      // Within one wheel a forward move has its index raised by one: B at 1 dropped on gap 3 of
      // [A,B,C,D] is passed 4.
      if (!appendDrop && draggedWheel.equals(targetWheel) && sourceIndex < targetIndex) targetIndex++;
      WheelEntryMover.Result move = WheelEntryMover.moveRadial(host.profile(), draggedWheel, draggedId,
          targetWheel, targetIndex);
      String preferredWheel = this.targetWheel;
      // The view follows the moved entry to its wheel and to the page it landed on before the host
      // saves.
      int destinationPage = indexOf(move.profile().wheel(preferredWheel).radialEntries(), move.entryId())
          / PAGE_SIZE;
      cancelDrag();
      if (!preferredWheel.equals(wheelId)) history.clear();
      lastOwner = preferredWheel;
      wheelId = preferredWheel;
      lastSelection = move.entryId();
      page = destinationPage;
      host.save(move.profile(), preferredWheel, move.entryId());
    } else cancelDrag();
    return true;
  }

  /**
   * Index fields are left as they are, since press() rewrites them; the page is clamped because
   * the ghost slot no longer counts.
   */
  public void cancelDrag() {
    hoveredSubmenuId = null;
    hoverKey = null;
    hoverNavigation = null;
    targetWheel = null;
    draggedWheel = null;
    draggedId = null;
    appendDrop = false;
    validDrop = false;
    dragging = false;
    backDropHovered = false;
    highlightedSlot = -1;
    page = Math.clamp(page, 0, pageCount() - 1);
  }

  public boolean hasDrag() {
    return draggedId != null;
  }

  public boolean isDragging() {
    return dragging;
  }

  /**
   * Only acts inside the preview area; a positive direction turns to the previous page.
   */
  public boolean scroll(float x, float y, double direction) {
    if (!inside(x, y, areaX, areaY, areaWidth, areaHeight)) return false;
    changePage(direction > 0 ? -1 : 1);
    if (dragging) updateTarget(x, y);
    return true;
  }

  private void changePage(int direction) {
    hoveredSubmenuId = null;
    if (wheel() != null) page = Math.clamp(page + direction, 0, pageCount() - 1);
    hoverKey = null;
  }

  /**
   * Unknown or current wheels are ignored, and while dragging only wheels that accept the entry
   * are entered. Without rememberParent history is cleared. The gap starts at the end, one lower
   * in the source wheel because its dragged entry is left out of the projection. The first entry,
   * or none, becomes the host's selection.
   */
  private void navigate(String target, boolean rememberParent) {
    WheelProfile current = host.profile();
    if (current == null || !current.wheels().containsKey(target) || target.equals(wheelId)) return;
    if (dragging && !canMoveTo(target)) return;
    hoveredSubmenuId = null;
    if (!dragging) cancelDrag();
    if (rememberParent) history.addLast(new View(wheelId, page));
    else history.clear();
    lastOwner = target;
    wheelId = target;
    page = 0;
    gapIndex = wheel().radialEntries().size() - (wheelId.equals(draggedWheel) ? 1 : 0);
    gapIndex = Math.max(0, gapIndex);
    List<WheelEntry> entries = wheel().radialEntries();
    lastSelection = entries.isEmpty() ? null : entries.getFirst().id();
    host.select(target, lastSelection);
    hoverKey = null;
  }

  /**
   * The root never has a parent. The latest history view that links to this wheel wins, otherwise
   * a depth-first search from root finds the first linking wheel.
   */
  private String parentWheel() {
    WheelProfile current = host.profile();
    if (current == null || wheelId == null || wheelId.equals(current.rootWheelId())) return null;
    for (Iterator<View> iterator = history.descendingIterator(); iterator.hasNext(); ) {
      View view = iterator.next();
      if (pointsTo(view.wheel(), wheelId)) return view.wheel();
    }
    return findParent(current.rootWheelId(), wheelId, new HashSet<>());
  }

  private boolean pointsTo(String wheel, String target) {
    WheelDefinition definition = host.profile().wheels().get(wheel);
    return definition != null && definition.radialEntries().stream().anyMatch(entry -> entry.action()
        instanceof OpenWheelAction open && open.wheelId().equals(target));
  }

  /**
   * The visited set stops cycles between wheels that open each other.
   */
  private String findParent(String wheel, String target, Set<String> visited) {
    if (!visited.add(wheel)) return null;
    WheelDefinition definition = host.profile().wheels().get(wheel);
    if (definition == null) return null;
    if (pointsTo(wheel, target)) return wheel;
    for (WheelEntry entry : definition.radialEntries())
      if (entry.action() instanceof OpenWheelAction open) {
        String result = findParent(open.wheelId(), target, visited);
        if (result != null) return result;
      }
    return null;
  }

  /**
   * At root, back closes the preview, except during a drag.
   */
  void back() {
    String parent = parentWheel();
    if (parent == null) {
      if (!dragging) {
        cancelDrag();
        host.closePreview();
      }
      return;
    }
    View remembered = history.peekLast();
    // navigate(..., false) clears history, so the remaining views are copied first, put back
    // afterwards, and the remembered page restored.
    if (remembered != null && remembered.wheel().equals(parent)) {
      history.removeLast();
      Deque<View> future = new ArrayDeque<>(history);
      navigate(parent, false);
      history.addAll(future);
      page = Math.clamp(remembered.page(), 0, pageCount() - 1);
    } else navigate(parent, false);
  }

  /**
   * The border shows the back drop's validity; the progress bar runs only while it is the armed
   * dwell target.
   */
  private void drawNavigationTarget(GuiGraphicsExtractor graphics, int x, int y, int width) {
    if (!dragging || !backDropHovered || !appendDrop || targetWheel == null) return;
    border(graphics, x - 2, y - 2, width + 4, 26, validDrop ? 0xff8ee1ff : 0xffffc46a);
    if (!validDrop || !targetWheel.equals(hoverKey)) return;
    drawHoverProgress(graphics, x, y - 2, width, NAVIGATION_HOVER_NANOS);
  }

  /**
   * The arc is inset 0.04 rad at each side and fills over 650 ms along the submenu segment's inner
   * edge.
   */
  private void drawSubmenuTarget(GuiGraphicsExtractor graphics, int slot, int count, double offset) {
    double start = RadialLayout.segmentStartAngle(slot, count) + offset + 0.04;
    double end = RadialLayout.segmentEndAngle(slot, count) + offset - 0.04;
    if (validDrop && Objects.equals(targetWheel, hoverKey)) {
      double progress = Math.clamp(
          (clock.getAsLong() - hoverSince) / (double) NAVIGATION_HOVER_NANOS, 0d, 1d);
      GeometryRenderer.fillRingSegment(graphics, 0f, 0f,
          49f, 51f, start,
          start + (end - start) * progress, 0xff8ee1ff);
    }
  }

  private void drawHoverProgress(GuiGraphicsExtractor graphics, int x, int y, int width,
      long durationNanos) {
    double progress = Math.clamp((clock.getAsLong() - hoverSince) / (double) durationNanos, 0d, 1d);
    graphics.fill(x, y + 22, x + (int) Math.round(width * progress), y + 24, 0xff8ee1ff);
  }

  /**
   * Outlines the ghost slot with inner and outer arcs and two thin radial edges; a lone slot is a
   * full ring with no inset and no edges.
   */
  private void drawPlaceholderOutline(GuiGraphicsExtractor g, int slot, int count, double offset) {
    double gap = count == 1 ? 0 : 0.025;
    double start = RadialLayout.segmentStartAngle(slot, count) + offset + gap;
    double end = RadialLayout.segmentEndAngle(slot, count) + offset - gap;
    int color = 0x50314252;
    GeometryRenderer.fillRingSegment(g, 0f, 0f,
        48f, 50f, start, end, color);
    GeometryRenderer.fillRingSegment(g, 0f, 0f,
        115f, 117f, start, end, color);
    if (count == 1) return;
    GeometryRenderer.fillRingSegment(g, 0f, 0f,
        48f, 117f, start, start + 0.015,
        color);
    GeometryRenderer.fillRingSegment(g, 0f, 0f,
        48f, 117f, end - 0.015, end,
        color);
  }

  /**
   * The card is at most 208 pixels wide and clamped inside the area; the hint below it explains
   * the current drop or how to cancel.
   */
  private void drawDraggedEntry(GuiGraphicsExtractor graphics, Minecraft minecraft,
      float mouseX, float mouseY) {
    WheelEntry entry = draggedEntry();
    if (entry == null) return;
    int width = Math.min(208, areaWidth - 16);
    int x = Math.clamp(Math.round(mouseX) - width / 2 + 3, areaX + 4,
        areaX + Math.max(4, areaWidth - width - 12));
    int y = Math.clamp(Math.round(mouseY) - 18, areaY + 4, areaY + Math.max(4, areaHeight - 58));
    host.draggedEntry(graphics, minecraft, entry, draggedWheel, x, y, width);
    String hint;
    if (!validDrop)
      hint = targetWheel != null ? text("omniwheel.manager.drag.invalid_submenu")
          : text("omniwheel.manager.drag.cancel");
    else if (appendDrop)
      hint = text("omniwheel.manager.drag.into",
          OmniWheelText.resolve(host.profile().wheel(targetWheel).title()));
    else
      hint = text("omniwheel.manager.preview.position", targetIndex + 1);
    graphics.text(minecraft.font, RadialWheelRenderer.fit(minecraft, hint, Math.max(width, 240)),
        x + 3, y + 40, validDrop ? 0xff9caab8 : 0xffffc46a, true);
  }

  /**
   * One-pixel outline drawn as four fills.
   */
  private static void border(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
    g.fill(x, y, x + w, y + 1, color);
    g.fill(x, y + h - 1, x + w, y + h, color);
    g.fill(x, y, x + 1, y + h, color);
    g.fill(x + w - 1, y, x + w, y + h, color);
  }

  /**
   * Edges count as inside.
   */
  private static boolean inside(float mx, float my, int x, int y, int w, int h) {
    return mx >= x && mx <= x + w && my >= y && my <= y + h;
  }

  /**
   * A wheel and the page it was left on.
   */
  private record View(String wheel, int page) {}
}
