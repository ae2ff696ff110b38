/*
 * Keeps a growable list of pooled objects, each marked busy or free, and hands them out and takes
 * them back under the pool's own lock. getObject reuses the first free entry that findFreeObject
 * finds, or asks the subclass's createObject for a new one and records it as busy. recoveryObject
 * marks an entry free again by identity. The list is created lazily, so calling createObjectPool
 * is optional. closeObjectPool drops the list, and the next getObject then starts a fresh, empty
 * pool.
 */
package com.renledex.game7724.hezi.common;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * 对象池抽象类
 *
 * @param <T> 池子对象
 */
public abstract class ObjectPool<T> {

    /**
     * 保存池子对象数组
     */
    private Vector<PooledObject> objects = null;

    /**
     * 创建池子
     */
    public synchronized void createObjectPool(){
        if (objects != null){
            return;
        }
        objects = new Vector<PooledObject>();
    }

    /**
     * 关闭池子
     */
    public synchronized void closeObjectPool(){
        if (objects == null){
            return;
        }
        Enumeration<PooledObject> enumerate = objects.elements();
        while(enumerate.hasMoreElements()){
            PooledObject obj = enumerate.nextElement();
            if (obj.isBusy()){
                try {
                    // wait releases the pool's monitor for up to 200 ms, so another thread can run
                    // recoveryObject; the entry is removed afterwards whether or not it has become
                    // free.
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            objects.removeElement(obj);
        }
        objects = null;
    }

    /**
     * 获得一个池子对象
     * @return
     */
    public synchronized T getObject(){
        if (objects == null){
            objects = new Vector<PooledObject>();
        }
        T obj = findFreeObject();
        if (obj == null){
            // No entry is free, so the pool grows by one; nothing here limits how many objects it
            // can hold.
            PooledObject<T> object = new PooledObject<T>(createObject());
            object.setBusy(true);
            objects.add(object);
            return object.getObj();
        }
        return obj;
    }

    /**
     * 回收一个池子对象
     * @param obj
     */
    public synchronized void recoveryObject(T obj){
        if (objects == null || obj == null){
            return;
        }
        Enumeration<PooledObject> enumerate = objects.elements();
        while(enumerate.hasMoreElements()){
            PooledObject object = enumerate.nextElement();
            // Matching uses ==, so only the exact instance that was handed out is freed; an equal
            // but different object, or one that was never pooled, changes nothing.
            if (obj == object.getObj()){
                object.setBusy(false);
                break;
            }
        }
    }

    /**
     * 查找一个空闲对象
     * @return
     */
    private T findFreeObject(){
        Enumeration<PooledObject> enumerate = objects.elements();
        while(enumerate.hasMoreElements()){
            PooledObject object = enumerate.nextElement();
            // The entry is marked busy inside the same synchronized getObject call that found it,
            // so two callers cannot receive the same object.
            if (object.busy == false){
                object.setBusy(true);
                return (T)object.getObj();
            }
        }
        return null;
    }

    /**
     * 创建一个池子对象
     * @return
     */
    public abstract T createObject();

    /**
     * 池子对象类
     * @param <T> 对象类型
     */
    private class PooledObject<T> {

        private T obj = null;
        private boolean busy = false;

        public PooledObject(T obj) {
            this.obj = obj;
        }

        public T getObj() {
            return obj;
        }

        public void setObj(T obj) {
            this.obj = obj;
        }

        public boolean isBusy() {
            return busy;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

    }

}
