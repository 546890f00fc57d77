/*
 * Wraps a class_310 instance and a class_4587 pose so that drawing helpers take plain coordinates
 * and pass that pose to the static class_332 routines, the font and the item renderer. Text
 * helpers pick a shadowed or plain font call, and centred text is shifted left by half its
 * measured width. Scissor regions live on a stack: each new region is clipped to the enclosing
 * one, and the top region is converted to framebuffer pixels. enableScissor and disableScissor
 * calls must pair up. Item drawing copies the current pose onto the model-view stack for the
 * duration of the call.
 */
package de.calriro.omniwheel.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1058;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

public final class GuiGraphics {
    private final class_310 minecraft;
    private final class_4587 pose;
    /**
     * Stack of active clip rectangles in GUI units; the head is the region currently applied, and
     * an empty deque means scissoring is switched off.
     */
    private final Deque<Clip> clips = new ArrayDeque<>();

    public GuiGraphics(class_310 minecraft, class_4587 pose) {
        this.minecraft = minecraft;
        this.pose = pose;
    }

    public class_4587 pose() {
        return pose;
    }

    public void flush() {
        minecraft.method_22940().method_23000().method_22993();
    }

    public void fill(int left, int top, int right, int bottom, int color) {
        class_332.method_25294(pose, left, top, right, bottom, color);
    }

    public void fillGradient(int left, int top, int right, int bottom, int topColor, int bottomColor) {
        Gradient.draw(pose, left, top, right, bottom, topColor, bottomColor);
    }
    // Subclass only to reach the protected static gradient helper.
    private static final class Gradient extends class_332 {
        private static void draw(class_4587 pose, int left, int top, int right, int bottom, int topColor, int bottomColor) {
            method_33284(pose, left, top, right, bottom, topColor, bottomColor, 0);
        }
    }

    public int drawString(class_327 font, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag picks between the two font calls, and the font's int result is returned
        // unchanged.
        return shadow
                ? font.method_1720(pose, text, x, y, color)
                : font.method_1729(pose, text, x, y, color);
    }

    public int drawString(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return shadow
                ? font.method_30881(pose, text, x, y, color)
                : font.method_30883(pose, text, x, y, color);
    }

    public int drawString(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return shadow
                ? font.method_27517(pose, text, x, y, color)
                : font.method_27528(pose, text, x, y, color);
    }

    /**
     * These three five-argument overloads always draw with shadow enabled.
     */
    public int drawString(class_327 font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(class_327 font, class_2561 text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(class_327 font, class_5481 text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public void drawCenteredString(class_327 font, String text, int x, int y, int color) {
        // Integer division rounds half the width down, so a width of 51 at x 100 starts the text
        // at 75.
        drawString(font, text, x - font.method_1727(text) / 2, y, color);
    }

    public void drawCenteredString(class_327 font, class_2561 text, int x, int y, int color) {
        drawString(font, text, x - font.method_27525(text) / 2, y, color);
    }

    public void drawCenteredString(class_327 font, class_5481 text, int x, int y, int color) {
        drawString(font, text, x - font.method_30880(text) / 2, y, color);
    }

    public void blit(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Slot 0 is bound before the draw so the blit samples this texture and not whatever was
        // bound last.
        RenderSystem.setShaderTexture(0, texture);
        class_332.method_25290(pose, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public void blit(int x, int y, int z, int width, int height, class_1058 sprite) {
        // The texture bound here is the one reached from the sprite through
        // method_24119().method_24106().
        RenderSystem.setShaderTexture(0, sprite.method_24119().method_24106());
        class_332.method_25298(pose, x, y, z, width, height, sprite);
    }

    public void renderItem(class_1799 stack, int x, int y) {
        // Queued drawing is flushed before the model-view stack changes.
        flush();
        // Item rendering uses the model-view stack, so apply the current pose to it.
        class_4587 modelView = RenderSystem.getModelViewStack();
        modelView.method_22903();
        modelView.method_34425(pose.method_23760().method_23761());
        RenderSystem.applyModelViewMatrix();
        // The finally block runs method_22909 and reapplies the matrix even if item rendering
        // throws, so the model-view stack does not stay changed.
        try {
            minecraft.method_1480().method_4023(stack, x, y);
        } finally {
            modelView.method_22909();
            RenderSystem.applyModelViewMatrix();
        }
    }

    public void enableScissor(int left, int top, int right, int bottom) {
        // Nested clips are intersected with the enclosing one.
        if (!clips.isEmpty()) {
            Clip parent = clips.peek();
            left = Math.max(left, parent.left());
            top = Math.max(top, parent.top());
            right = Math.min(right, parent.right());
            bottom = Math.min(bottom, parent.bottom());
        }
        // The max calls stop right or bottom falling below left or top. With a parent of
        // (0,0,10,10) and a request of (20,0,30,10), right becomes 20, which gives an empty clip
        // with zero width.
        clips.push(new Clip(left, top, Math.max(left, right), Math.max(top, bottom)));
        applyClip();
    }

    public void disableScissor() {
        // ArrayDeque.pop throws NoSuchElementException on an empty deque, so every call must
        // follow a matching enableScissor. Popping re-applies the enclosing clip, or turns
        // scissoring off once none is left.
        clips.pop();
        applyClip();
    }

    private void applyClip() {
        flush();
        if (clips.isEmpty()) {
            RenderSystem.disableScissor();
            return;
        }
        Clip clip = clips.peek();
        // Convert GUI coordinates to framebuffer pixels with the origin at the bottom.
        double scale = minecraft.method_22683().method_4495();
        // With a scale of 2, method_4506() returning 480 and a clip of (10,20,110,70), this passes
        // x 20, y 480-140=340, width 200 and height 100.
        RenderSystem.enableScissor(
                (int) (clip.left() * scale),
                (int) (minecraft.method_22683().method_4506() - clip.bottom() * scale),
                (int) ((clip.right() - clip.left()) * scale),
                (int) ((clip.bottom() - clip.top()) * scale));
    }

    public void renderTooltip(class_327 font, class_1799 stack, int x, int y) {
        class_437 screen = minecraft.field_1755;
        // Nothing is drawn when field_1755 is null.
        if (screen != null) {
            screen.method_32634(pose, screen.method_25408(stack), stack.method_32347(), x, y);
        }
    }

    public void renderTooltip(class_327 font, class_2561 text, int x, int y) {
        if (minecraft.field_1755 != null) {
            minecraft.field_1755.method_25424(pose, text, x, y);
        }
    }

    /**
     * enableScissor guarantees right >= left and bottom >= top, so the widths and heights computed
     * in applyClip are never negative.
     */
    private record Clip(int left, int top, int right, int bottom) {
    }
}
