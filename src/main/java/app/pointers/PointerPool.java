package app.pointers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 泛型指针池
 * * 该池负责分配固定数量的指针对象。
 *
 * @param <P> 继承 [Pointer] 类的具体指针类型
 * @param factory 指针工厂函数，用于创建池中的对象
 */
public final class PointerPool<P extends Pointer> implements Iterable<P>, KMappedMarker {
    private final int capacity;
    private final List<P> pointers;

    public PointerPool(Function1<? super Integer, ? extends P> factory) {
        // Capacity is fixed at 4 whatever the factory does, so acquire returns null once all four
        // are active.
        this.capacity = 4;
        this.pointers = new ArrayList<>(capacity);

        // 预分配所有指针对象，索引为 0 到 capacity-1
        for (int i = 0; i < capacity; i++) {
            P pointer = factory.invoke(i);
            // Every new pointer starts inactive, even if the factory gave it an id.
            pointer.reset();
            pointers.add(pointer);
        }
    }

    /**
     * 寻找并获取一个空闲指针
     *
     * @param id 指针 ID
     * @param index 指针索引
     * @return 可用的指针对象，如果池已满则返回 null
     */
    public final P acquire(int id, int index) {
        // Scans in pool order, so the lowest free slot is always reused first.
        for (P pointer : pointers) {
            if (!pointer.isActive()) {
                pointer.setId(id);
                pointer.setIndex(index);
                return pointer;
            }
        }
        return null;
    }

    /**
     * 根据 ID 查找现有指针
     *
     * @param id 指针 ID
     * @return 匹配 ID 的指针，否则为 null
     */
    public final P findById(int id) {
        for (P pointer : pointers) {
            // Free pointers hold id -1, so findById(-1) returns the first free slot rather than
            // null.
            if (pointer.getId() == id) {
                return pointer;
            }
        }
        return null;
    }

    /**
     * 获取指定位置且处于活跃状态的指针
     *
     * @param index 指针在池中的位置
     * @return 指针对象或 null
     */
    public final P getAt(int index) {
        P pointer = index >= 0 && index < pointers.size() ? pointers.get(index) : null;
        // Inactive pointers are reported as null, the same as no pointer.
        return (pointer != null && pointer.isActive()) ? pointer : null;
    }

    /**
     * 回收指定 ID 的指针
     *
     * @param id 要释放的指针 ID
     */
    public final void release(int id) {
        for (P pointer : pointers) {
            // acquire does not reject duplicate ids, so if two pointers share an id only the first
            // is freed.
            if (pointer.getId() == id) {
                pointer.reset();
                break;
            }
        }
    }

    /**
     * 迭代器支持
     */
    @Override
    public Iterator<P> iterator() {
        return new PointerPoolIterator<>(this);
    }

    public final int getCapacity() { return capacity; }

    /** 重置池中所有对象的状态 */
    public final void clear() {
        for (P p : pointers) {
            p.reset();
        }
    }
}
