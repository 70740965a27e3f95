// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The System View: a tree of the local connection's files, which are the workspace's resources,
 * kept up to date as they change.
 */
public class SystemViewPart extends ViewPart {

	public static final String ID = "org.eclipse.rse.ui.view.systemView"; //$NON-NLS-1$

	private TreeViewer systemView;

	private final IResourceChangeListener refresher = event -> systemView.getControl().getDisplay().asyncExec(() -> {
		if (!systemView.getControl().isDisposed()) {
			systemView.refresh();
		}
	});

	public void createPartControl(Composite parent) {
		systemView = new TreeViewer(parent);
		systemView.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return getChildren(input);
			}

			public Object[] getChildren(Object element) {
				try {
					if (element instanceof IContainer && ((IContainer) element).isAccessible()) {
						return ((IContainer) element).members();
					}
				} catch (CoreException e) {
					// unreadable: shown empty
				}
				return new Object[0];
			}

			public Object getParent(Object element) {
				return ((IResource) element).getParent();
			}

			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}
		});
		systemView.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return ((IResource) element).getName();
			}
		});
		systemView.setInput(ResourcesPlugin.getWorkspace().getRoot());
		getSite().setSelectionProvider(systemView);
		ResourcesPlugin.getWorkspace().addResourceChangeListener(refresher);
	}

	public void dispose() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(refresher);
		super.dispose();
	}

	public void setFocus() {
		systemView.getControl().setFocus();
	}

	public TreeViewer getSystemView() {
		return systemView;
	}

	public void selectReveal(ISelection selection) {
		systemView.setSelection(selection, true);
	}
}
