package app.dialog;

import java.util.ConcurrentModificationException;
import java.util.Map;

/**
 * array based map, keeps keys sorted by hashcode and caches small array pairs for reuse
 * */
public class ArrayHashMap<K, V> {
    
    /**
     * Recycled arrays form a stack shared by all maps: slot 0 of each cached array links to the
     * next cached array and slot 1 holds its hashes array. The cache for 4 entries holds at most
     * 10 arrays.
     */
    public static Object[] spareSmall;//last recycle small array
    
    /**
     * Kept between 0 and 10 by recycle and allocate; always changed under the ArrayHashMap class
     * lock.
     */
    public static int spareSmallCount;//spareSmall recycle count
    
    public static Object[] spareLarge;//last recycle large array
    
    public static int spareLargeCount;//spareLarge recycle count
    
    
    /**
     * sorted hashcodes of the keys
     * */
    public int[] hashes = ArrayUtils.EMPTY_INTS;
    
    
    /**
     * keys(K) and values(V), stored in pairs
     * */
    public Object[] array = ArrayUtils.EMPTY_OBJECTS;
    
    
    /**
     * number of entries in the map
     * */
    public int size = 0;
    
    
    /**
     * set appropriate size for array
     * */
    private void allocate(int size) {
        
        // Only capacities 8 and 4 can come from the caches; every other size, or an empty cache,
        // falls through to fresh arrays.
        if(size == 8) {//large size
            
            synchronized (ArrayHashMap.class) {
                
                if (spareLarge != null) {
                    
                    this.array = spareLarge;
                    
                    // The next link must be read from slot 0 before slots 0 and 1 are cleared
                    // below, or the rest of the cache is lost.
                    spareLarge = (Object[]) spareLarge[0];
                    
                    this.hashes = (int[]) this.array[1];
                    
                    // Slots 0 and 1 are cleared so the new owner starts with no leftover link or
                    // hashes reference; the other slots were nulled in recycle.
                    this.array[1] = null;
                    
                    this.array[0] = null;
                    
                    spareLargeCount--;
                    
                    return;
                    
                }
                
            }
            
        }else if(size == 4) {//small size
            
            synchronized (ArrayHashMap.class) {
                
                if (spareSmall != null) {
                    
                    this.array = spareSmall;
                    
                    spareSmall = (Object[]) spareSmall[0];
                    
                    this.hashes = (int[]) this.array[1];
                    
                    this.array[1] = null;
                    
                    this.array[0] = null;
                    
                    spareSmallCount--;
                    
                    return;
                    
                }
                
            }
            
        }
        
        this.hashes = new int[size];
        
        // Two slots per entry, key at 2i and value at 2i+1, so a size of 4 gives 8 slots.
        this.array = new Object[size<<1];
        
    }
    
    /**
     * recycle hashes and array
     * @param hashes - hashcode set array
     * @param array - key value set array
     * @param size - record size
     * */
    public static void recycle(int[] hashes, Object[] array, int size) {
        
        // Only hashes of length 8 or 4 are cached, so the object array has at least 8 slots to
        // carry the link and the hashes. Other lengths, and arrays arriving when the count is
        // already 10, are left to the garbage collector. The caller must not touch the arrays
        // afterwards.
        if (hashes.length == 8) {
            
            synchronized (ArrayHashMap.class) {
                
                if (spareLargeCount < 10) {
                    
                    array[0] = spareLarge;
                    
                    array[1] = hashes;
                    
                    // Clears used slots from the top down to 2, since slots 0 and 1 now hold the
                    // link and the hashes. For example, size 3 clears slots 5, 4, 3 and 2.
                    for (int i = (size << 1) - 1;i >= 2;i--) {
                        array[i] = null;
                    }
                    
                    spareLarge = array;
                    
                    spareLargeCount++;
                }
                
            }
            
        } else if (hashes.length == 4) {
            
            synchronized (ArrayHashMap.class) {
                
                if (spareSmallCount < 10) {
                    
                    array[0] = spareSmall;
                    
                    array[1] = hashes;
                    
                    for (int i = (size << 1) - 1;i >= 2;i--) {
                        array[i] = null;
                    }
                    
                    spareSmall = array;
                    
                    spareSmallCount++;
                }
                
            }
            
        }
        
    }
    
    /**
     * make sure that the capacity can hold the given number of entries
     * @param minimumCapacity - expected map's capacity
     * */
    public void ensureCapacity(int minimumCapacity) {
        
        // Size is read once so a change made during the resize can be detected at the end.
        final int osize = this.size;
        
        final int[] ohashes = this.hashes;
        
        // Capacity is the length of hashes; this method only grows and never shrinks.
        if (ohashes.length < minimumCapacity) {
            
            final Object[] oarray = this.array;
            
            // allocate replaces this.hashes and this.array, so the old arrays are copied from the
            // saved references.
            allocate(minimumCapacity);
            
            if (this.size > 0) {
                
                System.arraycopy(ohashes, 0, this.hashes, 0, osize);
                
                System.arraycopy(oarray, 0, this.array, 0, osize << 1);
                
            }
            
            // The old arrays go to the cache only after copying, because recycle overwrites their
            // slots 0 and 1.
            recycle(ohashes, oarray, osize);
            
        }
        
        // The map itself is not synchronized, only the caches are; a size change here means
        // another thread wrote to the map.
        if (this.size != osize) {
            
            throw new ConcurrentModificationException();
            
        }
        
    }
    
    /**
     * remove all element of the map
     * */
    public void clear() {
        
        final int osize = this.size;
        
        if (osize > 0) {
            
            final int[] ohashes = this.hashes;
            
            final Object[] oarray = this.array;
            
            // The fields are reset before recycling so this map never points at arrays that now
            // sit in the shared cache. An empty map recycles nothing.
            this.hashes = ArrayUtils.EMPTY_INTS;
            
            this.array = ArrayUtils.EMPTY_OBJECTS;
            
            this.size = 0;
            
            recycle(ohashes, oarray, osize);
            
        }
        
        // Size was just set to 0, so this can only be true if another thread wrote to the map.
        if (this.size > 0) {
            
            throw new ConcurrentModificationException();
        }
        
    }
    
    /**
     * check if the map contains the value of K
     * @param key - K key
     * @return boolean - true if the key is exist, otherwise false
     * */
    public boolean containsKey(Object key) {
        
        return indexOfKey(key)>=0;
    }
    
    /**
     * check if the map contains the value of V
     * @param value - V value
     * @return boolean - true if the value is exist, otherwise false
     * */
    public boolean containsValue(Object value) {
        
        return indexOfValue(value)>=0;
    }
    
    /**
     * get index of element specified by hashcode and key
     * @param key - key
     * @param hash - key's hashcode
     * */
    public int indexOf(Object key, int hash) {
        
        // Returns the entry index, or a negative value whose complement is the insertion point
        // that keeps hashes sorted. Keys with equal hashes sit next to each other, so after a hit
        // the run is scanned right, then left. The key must not be null; indexOfKey sends null
        // keys to indexOfNull.
        final int N = this.size;
        
        if(N == 0) {
            
            return -1;
            
        }else {
            
            final int[] ohashes = this.hashes;
            
            int index;
            
            try {
                
                index = ArrayUtils.binarySearch(ohashes, N, hash);
                
            }catch (ArrayIndexOutOfBoundsException e) {
                
                // An out of range read means size and hashes got out of step through a concurrent
                // change.
                throw new ConcurrentModificationException();
                
            }
            //binarySearch value >= 0 if and only if the hash is found
            if(index < 0) {
                
                return index;
                
            }
            
            if(key.equals(this.array[index<<1])) {
                //check if identical key specified by hash
                return index;
                
            }
            
            int end = index+1;
            //check if other candidate equal to the key
            while(end < N && ohashes[end] == hash) {
                
                if(key.equals(this.array[end<<1])) {
                    //check if identical key specified by hash
                    return end;
                    
                }
                
                end++;
                
            }
            
            // If nothing matches, the result is ~end, one past the run, so a new key goes after
            // its equal-hash neighbours. For example, with hashes [3,5,5,9] and an unmatched hash
            // of 5, end is 3 and the result is ~3 = -4.
            int begin = index-1;
            //check if other candidate equal to the key
            while (begin >= 0 && ohashes[begin] == hash) {
                
                if(key.equals(this.array[begin<<1])) {
                    //check if identical key specified by hash
                    return begin;
                    
                }
                
                begin--;
                
            }
            //no such key exist
            return ~end;
            
        }
        
    }
    
    /**
     * identical to indexOf(key, key.hashCode()),
     * but use indexOfNull() if key equals null
     * @param key - key
     * @return int index of key
     * */
    public int indexOfKey(Object key) {
        
        // A null key is stored with hash 0, matching put.
        return key == null ? indexOfNull() : indexOf(key, key.hashCode());
        
    }
    
    /**
     * Compares entries with another ArrayHashMap or any Map, looking each key up in the other map,
     * so storage order does not matter. A null value matches only if the other map holds that key
     * mapped to null. A NullPointerException or ClassCastException from the other map counts as
     * unequal.
     */
    @Override
    public boolean equals(Object object) {
        
        if (this == object) return true;
        
        if(object instanceof ArrayHashMap) {
            
            ArrayHashMap<?,?> otherMap = (ArrayHashMap<?,?>)object;
            
            if(this.size != otherMap.size) return false;
            
            try {
                
                K key;
                
                V valueOfThis;
                
                Object valueOfOther;
                
                for(int i=0;i<this.size;i++) {
                    
                    key = this.keyAt(i);
                    
                    valueOfThis = this.valueAt(i);
                    
                    valueOfOther = otherMap.get(key);
                    
                    if(valueOfThis == null) {
                        
                        if((valueOfOther != null || !otherMap.containsKey(key))) {
                            
                            return false;
                            
                        }
                        
                    }else {
                        
                        if(!valueOfThis.equals(valueOfOther)) {
                            
                            return false;
                            
                        }
                        
                    }
                }
                
                return true;
                
            }catch (NullPointerException ignored) {
                
                return false;
                
            }catch (ClassCastException ignored) {
                
                return false;
                
            }
            
        }else if(object instanceof Map) {
            
            Map<?,?> otherMap = (Map<?,?>)object;
            
            if(this.size != otherMap.size()) return false;
            
            try {
                
                K key;
                
                V valueOfThis;
                
                Object valueOfOther;
                
                for(int i=0;i<this.size;i++) {
                    
                    key = this.keyAt(i);
                    
                    valueOfThis = this.valueAt(i);
                    
                    valueOfOther = otherMap.get(key);
                    
                    if(valueOfThis == null) {
                        
                        if((valueOfOther != null || !otherMap.containsKey(key))) {
                            
                            return false;
                            
                        }
                        
                    }else {
                        
                        if(!valueOfThis.equals(valueOfOther)) {
                            
                            return false;
                            
                        }
                        
                    }
                }
                
                return true;
                
            }catch (NullPointerException ignored) {
                
                return false;
                
            }catch (ClassCastException ignored) {
                
                return false;
                
            }
            
        }
        
        return false;
        
    }
    
    /**
     * get index of element which K is null specified by hashcode and null
     * @return int index of K key
     * */
    public int indexOfNull() {
        
        // Same search as indexOf, using hash 0 and an identity check against null. Non-null keys
        // whose hashCode is 0 share the same run and are skipped.
        final int N = this.size;
        
        if(N == 0) {
            
            return -1;
            
        }else {
            
            final int[] ohashes = this.hashes;
            
            int index;
            
            try {
                //null hash is 0
                index = ArrayUtils.binarySearch(ohashes, N, 0);
                
            }catch (ArrayIndexOutOfBoundsException e) {
                
                throw new ConcurrentModificationException();
                
            }
            //binarySearch value >= 0 if and only if the hash is found
            if(index < 0) {
                
                return index;
                
            }
            
            if(this.array[index<<1] == null) {
                //check if identical key specified by hash
                return index;
                
            }
            
            int end = index+1;
            //check if other candidate equal to the key
            while(end < N && ohashes[end] == 0) {//null hash is 0
                
                if(this.array[end<<1] == null) {
                    //check if identical key specified by hash
                    return end;
                    
                }
                
                end++;
                
            }
            
            int begin = index-1;
            //check if other candidate equal to the key
            while (begin >= 0 && ohashes[begin] == 0) {//null hash is 0
                
                if(this.array[begin<<1] == null) {
                    //check if identical key specified by hash
                    return begin;
                    
                }
                
                begin--;
                
            }
            //no such key exist
            return ~end;
            
        }
        
    }
    
    /**
     * get index of element specified by value
     * @param value - V value
     * @return int index of the expected V value
     * */
    public int indexOfValue(Object value) {
        
        // Linear scan over the odd value slots, so it costs O(size). Returns the first match in
        // hash order as an entry index; for example, slot 5 gives entry 2.
        final int N = this.size * 2;
        
        final Object[] oarray = this.array;
        
        int index;
        //take care of null value
        if(value == null) {
            
            index = 1;
            
            while(index < N) {
                
                if(oarray[index] == null) {
                    
                    return index >> 1;
                    
                }
                //every elements of array field is (K-V)(K-V)(K-V)(K-V)(K-V).....
                index += 2;
                
            }
            
        } else {
            
            index = 1;
            
            while(index < N) {
                
                if(value.equals(oarray[index])) {
                    
                    return index >> 1;
                    
                }
                //every elements of array field is (K-V)(K-V)(K-V)(K-V)(K-V).....
                index += 2;
                
            }
            
        }
        
        return -1;
        
    }
    
    /**
     * @param key - K key
     * @return V the expected value of key
     * */
    public V get(Object key) {
        
        return getOrDefault(key, null);
    }
    
    /**
     * @param key - K key
     * @param defaultValue - V default value of the key
     * @return V the expected value of key
     * */
    public V getOrDefault(Object key, V defaultValue) {
        
        final int index = indexOfKey(key);
        
        // Only the presence of the key is checked, so a key mapped to null returns null, not
        // defaultValue.
        return index >= 0 ? (V)this.array[(index<<1) + 1] : defaultValue;
        
    }
    
    /**
     * @param index - int index of [K key] in array set
     * @return K the key at index
     * */
    public K keyAt(int index) {
        
        // The index must be in [0, size); there is no check against size.
        return (K) this.array[index << 1];
    }
    
    /**
     * Sum over entries of key hash XOR value hash, with null counted as 0. This is the
     * java.util.Map rule, so the result does not depend on order and overflow wraps.
     */
    @Override
    public int hashCode() {
        
        final int[] ohashes = this.hashes;
        
        final Object[] oarray = this.array;
        
        final int osize = this.size;
        //default value
        int result = 0;
        
        int index = 0;
        
        int step = 1;
        
        while(index<osize) {
            
            final V v = (V)oarray[step];
            
            final int h = (v==null ? 0 : v.hashCode());
            
            result += h ^ ohashes[index];//value hash xor key hash
            
            index++;
            
            step+=2;
            
        }
        
        return result;
    }
    
    /**
     * add all the entrys of map to this map
     * @param map - other ArrayHashMap entry
     * */
    public void putAll(ArrayHashMap<? extends K, ? extends V> map) {
        
        final int N = map.size;
        
        // Capacity is raised once up front, so the puts below do not need to grow the arrays
        // repeatedly.
        this.ensureCapacity(this.size + N);
        
        // An empty map takes a block copy, which stays sorted because the source is sorted.
        // Otherwise each entry goes through put to keep the order and to replace duplicate keys.
        if(this.size == 0) {//fill the map
            
            if(N > 0) {
                
                System.arraycopy(map.hashes, 0, this.hashes, 0, N);
                
                System.arraycopy(map.array, 0, this.array, 0, N<<1);
                
                this.size = N;
                
            }
            
        }else {//get ~index pair and put
            
            for(int i=0;i<N;i++) {
                
                this.put(map.keyAt(i), map.valueAt(i));
                
            }
            
        }
        
    }
    
    /**
     * @return boolean value map is empty or not
     * */
    public boolean isEmpty() {
        
        return this.size <= 0;
    }
    
    /**
     * remove a element at index
     * @param index - detected index
     * @return V  old value in this entry
     * */
    public V removeAt(int index) {
        
        // The index must be in [0, size).
        final Object[] oarray = this.array;
        
        final int offset = index<<1;
        
        final Object old = oarray[offset+1];
        
        int osize = this.size;
        
        int nsize;
        
        // Removing the last entry sends the arrays to the cache and returns to the shared empty
        // arrays.
        if(osize <= 1) {
            
            recycle(this.hashes, oarray, osize);
            
            this.hashes = ArrayUtils.EMPTY_INTS;
            
            this.array = ArrayUtils.EMPTY_OBJECTS;
            
            nsize = 0;
            
        }else {
            
            nsize = osize - 1;
            
            final int[] ohashes = this.hashes;
            
            // Shrinks only when capacity is above 8 and under a third is used. The new capacity is
            // size plus half, or 8 at minimum; for example, capacity 30 and size 9 give 13. The
            // old arrays are dropped, not recycled.
            if(ohashes.length > 8 && osize < ohashes.length/3) {
                
                allocate(osize > 8 ? osize + (osize>>1) : 8);
                
                if(osize != this.size) {
                    
                    throw new ConcurrentModificationException();
                    
                }
                
                if(index > 0){
                    
                    System.arraycopy(ohashes, 0, this.hashes, 0, index);
                    
                    System.arraycopy(oarray, 0, this.array, 0, offset);
                    
                }
                
                if(index < nsize) {
                    
                    System.arraycopy(ohashes, index + 1, this.hashes, index, nsize-index);
                    
                    System.arraycopy(oarray, (index + 1)<<1, this.array, offset, (nsize-index)<<1);
                       
                }
                
            }else {
                
                // Shifts the tail left in place, then nulls the freed last pair so the removed key
                // and value are not kept alive.
                if (index < nsize) {
                    
                    System.arraycopy(ohashes, index + 1, ohashes, index, nsize - index);
                    
                    System.arraycopy(oarray, (index + 1) << 1, oarray, offset, (nsize - index) << 1);
                    
                }
                
                oarray[nsize << 1] = null;
                
                oarray[(nsize << 1) + 1] = null;
                
            }
            
        }
        
        if (osize != this.size) {
            
            throw new ConcurrentModificationException();
            
        }
        
        // Size is written last, after every array change.
        this.size = nsize;
        
        return (V) old;
    }
    
    /**
     * @param index - specified index
     * @param value - new value
     * @return V old value
     * */
    public V setValueAt(int index, V value) {
        
        // Converts the entry index to its value slot; for example, 3 becomes 7.
        index = (index << 1) + 1;
        
        final Object[] oarray = this.array;
        
        final Object old = oarray[index];
        
        oarray[index] = value;
        
        return (V) old;
    }
    
    /**
     * @param index - specified index
     * @return V the value at index
     * */
    public V valueAt(int index) {
        
        return (V)this.array[(index<<1)+1];
    }
    
    /**
     * @param key - new key
     * @param value - new value
     * @return V old vlaue if same key exist,other return null value
     * */
    public V put(K key, V value) {
        
        // An existing key has its value replaced in place and the old value returned. A new key is
        // inserted at ~index, which keeps hashes sorted.
        final int osize = this.size;
        
        final int hashCode;
        
        int index;
        //take care of null key
        if (key == null) {
            
            index = indexOfNull();
            
            hashCode = 0;
            
        } else {
            
            hashCode = key.hashCode();
            
            index = indexOf(key, hashCode);
            
        }
        
        if(index >= 0) {//already contain the key
            
            index = (index<<1)+1;
            
            final Object[] oarray = this.array;
            
            final Object old = oarray[index];
            
            oarray[index] = value;
            
            return (V)old;
            
        }
        
        index = ~index;//turn into the insert index
        
        final int[] ohashes = this.hashes;
        
        final int oldhashesLen = ohashes.length;
        
        if(osize >= oldhashesLen) {//take care of array size
            
            // Growth steps: 0 to 4, 4 to 8, then by half, so 8 to 12 and 12 to 18. Only 4 and 8
            // can be served from the caches.
            final int nsize = (osize>=8 ? osize+(osize>>1) : (osize>=4 ? 8 : 4));
            
            final Object[] oarray = this.array;
            
            allocate(nsize);
            
            if(osize != this.size) {
                
                throw new ConcurrentModificationException();
            }
            
            // The new arrays are larger than the old ones, so the whole old arrays fit.
            if(this.hashes.length > 0) {//remember to move old data to new set
                
                System.arraycopy(ohashes, 0, this.hashes, 0, ohashes.length);
                
                System.arraycopy(oarray, 0, this.array, 0, oarray.length);
                
            }
            //recycle old arrays
            recycle(ohashes, oarray, osize);
            
        }
        
        // Opens a gap at index by shifting the tail one pair right; the growth above guarantees
        // room.
        if(index < osize) {//move data for expected position
            
            System.arraycopy(this.hashes, index, this.hashes, index+1, osize-index);
            
            final Object[] oarray = this.array;
            
            System.arraycopy(oarray, index<<1, oarray, (index+1)<<1, (this.size-index)<<1);
            
        }
        
        // Size grows only after the hash, key and value are all written.
        if(osize == this.size && index<this.hashes.length) {
            //fill the given value to hit map
            this.hashes[index] = hashCode;
            
            final Object[] oarray = this.array;
            
            oarray[index<<1] = key;
            
            oarray[(index<<1)+1] = value;
            
            this.size++;
            
        }else {
            
            throw new ConcurrentModificationException();
            
        }
        
        // Null for a new key, the same as replacing a null value.
        return null;
        
    }
    
    /**
     * A key mapped to null counts as absent and is overwritten.
     */
    public V putIfAbsent(K key, V value) {
        
        final V oldV = getOrDefault(key, null);
        
        return oldV==null ? put(key, value) : oldV;
    }
    
    /**
     * Returns null both when the key is missing and when its value was null.
     */
    public V remove(Object key) {
        
        final int index = indexOfKey(key);
        
        if(index>=0) {
            
            return removeAt(index);
            
        }
        
        return null;
        
    }
    
    /**
     * Changes existing keys only and never inserts.
     */
    public V replace(K key, V value) {
        
        final int index = indexOfKey(key);
        
        if(index>=0) {
            
            return setValueAt(index, value);
            
        }
        
        return null;
        
    }
    
    public int size() {
        
        return this.size;
    }
    
    @Override
    public String toString() {
        
        // A self-reference prints as "(this Map)" so toString does not recurse forever.
        if (this.isEmpty()) {
            return "{}";
        }
        
        // 28 characters per entry is only the starting capacity; the builder grows as needed.
        StringBuilder buffer = new StringBuilder(this.size * 28);
        
        buffer.append('{');
        
        Object key;
        
        Object value;
        
        for (int i = 0; i < this.size; i++) {
            
            if (i > 0) {
                
                buffer.append(", ");
                
            }
            
            key = keyAt(i);
            
            if (key != this) {
                
                buffer.append(key);
                
            }else {
                
                buffer.append("(this Map)");
                
            }
            
            buffer.append('=');
            
            value = valueAt(i);
            
            if (value != this) {
                
                buffer.append(value);
                
            }else {
                
                buffer.append("(this Map)");
                
            }
            
        }
        
        buffer.append('}');
        
        return buffer.toString();
        
    }
    
    /**
     * Removes only when the current value matches; null matches null by identity.
     */
    public boolean remove(Object key, Object value) {
        
        final int index = indexOfKey(key);
        
        if(index>=0) {
            
            final V oV = valueAt(index);
            
            if(value == oV || (value!= null ? value.equals(oV) : false)) {
                
                removeAt(index);
                
                return true;
                
            }
            
        }
        
        return false;
    }
    
    /**
     * Replaces only when the current value matches; null matches null by identity.
     */
    public boolean replace(K key, V oldValue, V newValue) {
        
        final int index = indexOfKey(key);
        
        if(index>=0) {
            
            final V oV = valueAt(index);
            
            if(oldValue == oV || (oldValue!= null ? oldValue.equals(oV) : false)) {
                
                setValueAt(index, newValue);
                
                return true;
            }
            
        }
        
        return false;
    }
    
}
