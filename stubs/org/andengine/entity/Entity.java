/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/** A node of the scene graph, placed by its centre; draws itself, then its children in order. */
public class Entity {
    protected float mX;
    protected float mY;
    private int mZIndex;
    private Entity mParent;
    private final List<Entity> mChildren = new ArrayList<>();

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() {
        return this.mX;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public void setZIndex(final int pZIndex) {
        this.mZIndex = pZIndex;
    }

    public void attachChild(final Entity pEntity) {
        pEntity.detachSelf();
        pEntity.mParent = this;
        this.mChildren.add(pEntity);
    }

    public void detachSelf() {
        if (this.mParent != null) {
            this.mParent.mChildren.remove(this);
            this.mParent = null;
        }
    }

    /** Orders the children by z index, lowest drawn first; equal ones keep their order. */
    public void sortChildren() {
        this.mChildren.sort(Comparator.comparingInt(e -> e.mZIndex));
    }

    public void onDraw(final GLState pGLState, final Camera pCamera) {
        this.preDraw(pGLState, pCamera);
        this.draw(pGLState, pCamera);
        this.postDraw(pGLState, pCamera);
        for (final Entity child : new ArrayList<>(this.mChildren)) {
            child.onDraw(pGLState, pCamera);
        }
    }

    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    protected void draw(final GLState pGLState, final Camera pCamera) {
    }

    protected void postDraw(final GLState pGLState, final Camera pCamera) {
    }
}
