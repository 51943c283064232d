// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.runtimeplatform.db;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import ixtazo.hubedition.util.TypeInformation;

/**
 * An ordered list. Walks nest: endIteration puts back the position that startIteration found.
 */
public abstract class OSList<T> implements IOSList, Externalizable {
	private final TypeInformation<T> elementType;
	private final List<T> elements = new ArrayList<T>();
	private final Deque<Integer> savedPositions = new ArrayDeque<Integer>();
	private int position;

	/** The current element while walking. */
	protected T currentRec;

	protected OSList(TypeInformation<T> elementType) {
		this.elementType = elementType;
	}

	/** What getCurrent gives where there is no current element. */
	protected abstract T getElementDefaultValue();

	/** The list's own type, whose only type argument is the element type. */
	public TypeInformation<?> getTypeInformation() {
		return TypeInformation.get(getClass(), elementType);
	}

	public int getLength() {
		return elements.size();
	}

	public void append(T element) {
		elements.add(element);
	}

	public T getCurrent() {
		return position < elements.size() ? elements.get(position) : getElementDefaultValue();
	}

	public int getCurrentRowNumber() {
		return position;
	}

	public void startIteration() {
		savedPositions.push(position);
		moveTo(0);
	}

	public boolean isEof() {
		return position >= elements.size();
	}

	public void advance() {
		moveTo(position + 1);
	}

	public void endIteration() {
		moveTo(savedPositions.pop());
	}

	private void moveTo(int newPosition) {
		position = newPosition;
		currentRec = isEof() ? null : elements.get(position);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(elements.size());
		for (T element : elements)
			out.writeObject(element);
	}

	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		elements.clear();
		for (int count = in.readInt(); count > 0; count--)
			elements.add((T) in.readObject());
		moveTo(0);
	}
}
