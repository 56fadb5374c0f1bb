package afip.dit.osiris.f3101.view;

import afip.dit.osiris.f3101.rules.FormRules;
import afip.dit.osiris.f3101.services.FormData;
import afip.dit.osiris.f3101.services.PdfGenerator;
import afip.dit.osiris.f3101.services.PdfService;
import afip.dit.osiris.f3101.utils.ValidationConstants;
import afip.dit.osiris.f3101.validator.FormValidator;
import afip.osiris.services.logging.Logger;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.layout.GroupLayout;

public class MainView
  extends FrameView
{
  JDialog aboutBox;
  
  private JFileChooser fileChooseAdj = new JFileChooser();
  private JFileChooser fc = new JFileChooser();
  File selectedFile;
  FormData formDTO = new FormData();
  
  public void showAboutBox()
  {
    if (this.aboutBox == null)
    {
      JFrame mainFrame = App.getApplication().getMainFrame();
      this.aboutBox = new AppAboutBox(mainFrame);
      this.aboutBox.setLocationRelativeTo(mainFrame);
    }
    App.getApplication().show(this.aboutBox);
  }
  
  public MainView(SingleFrameApplication app)
  {
    super(app);
    initComponents();
  }
  
  private void initComponents()
  {
    bindingGroup = new BindingGroup();
    this.mainPanel = new JPanel();
    this.formularioLabel = new JLabel();
    this.nombreAplicacionLabel = new JLabel();
    this.cuitImpExpLabel = new JLabel();
    this.destinacionLabel = new JLabel();
    this.familiaDocLabel = new JLabel();
    this.secuenciaEnvioLabel = new JLabel();
    this.cuitImpExpTF = new MaskedTextField(new DigitsOnlyDocument(ValidationConstants.cuitLength));
    this.destinacionTF = new MaskedTextField(new NumericFilter(ValidationConstants.destinacionLength));
    this.familiaCB = new JComboBox();
    this.secuenciaEnvioCB = new JComboBox();
    this.cantImagAdjLabel = new JLabel();
    this.countLB = new JLabel();
    this.generarBT = new JButton();
    this.logoLB = new JLabel();
    this.ticketTF = new MaskedTextField(new DigitsOnlyDocument(ValidationConstants.ticketLength));
    this.nroTicketLabel = new JLabel();
    this.jScrollPane1 = new JScrollPane();
    this.plusButton = new JButton();
    this.minusButton = new JButton();
    this.viewButton = new JButton();
    this.cuitDeclaranteLabel = new JLabel();
    this.cuitDeclaranteTF = new MaskedTextField(new DigitsOnlyDocument(ValidationConstants.cuitLength));
    this.tipoDocLabel = new JLabel();
    this.tipoDocumentoCB = new JComboBox();
    this.errorLabel = new JLabel();
    this.jSeparator1 = new JSeparator();
    this.jScrollPane2 = new JScrollPane();
    this.notaTextArea = new JTextArea();
    this.numeroActSIGEALabel = new JLabel();
    this.numeroActSIGEATextField = new MaskedTextField(new DigitsOnlyDocument(ValidationConstants.actuacionNumeroLength));
    this.presentacionPrimariaRadioButton = new JRadioButton();
    this.presentacionCompRadioButton = new JRadioButton();
    this.jSeparator2 = new JSeparator();
    this.jSeparator3 = new JSeparator();
    this.jSeparator4 = new JSeparator();
    this.tramiteSolicitadoLabel = new JLabel();
    this.canalDeIngresoLabel = new JLabel();
    this.tramiteSolicitadoCombo = new JComboBox();
    this.canalDeIngresoCombo = new JComboBox();
    this.jSeparator5 = new JSeparator();
    this.nuevoDocTF = new MaskedTextField(new NumericFilter(ValidationConstants.codigoDocumentoLength));
    this.nuevoDocLabel = new JLabel();
    this.areaSIGEA = new MaskedTextField(new DigitsOnlyDocument(ValidationConstants.actuacionAreaLength));
    this.anioSIGEA = new MaskedTextField(new DigitsOnlyDocument(ValidationConstants.actuacionAnioLength));
    
    this.menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu();
    JMenuItem exitMenuItem = new JMenuItem();
    JMenu helpMenu = new JMenu();
    JMenuItem aboutMenuItem = new JMenuItem();
    this.jScrollPane3 = new JScrollPane();
    this.jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    this.jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    this.jScrollPane3.setName("jScrollPane3");
    this.jScrollPane3.setPreferredSize(new Dimension(571, 900));
    
    this.jLabel1 = new JLabel();
    
    this.jList1 = new JList();
    
    this.mainPanel.setName("mainPanel");
    
    this.resourceMap = Application.getInstance(App.class).getContext().getResourceMap(MainView.class);
    
    this.formularioLabel.setFont(this.resourceMap.getFont("formularioLabel.font"));
    this.formularioLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.formularioLabel.setText(this.resourceMap.getString("formularioLabel.text"));
    this.formularioLabel.setName("formularioLabel");
    
    this.nombreAplicacionLabel.setFont(this.resourceMap.getFont("nombreAplicacionLabel.font"));
    this.nombreAplicacionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.nombreAplicacionLabel.setText(this.resourceMap.getString("nombreAplicacionLabel.text"));
    this.nombreAplicacionLabel.setName("nombreAplicacionLabel");
    this.nombreAplicacionLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    
    this.cuitImpExpLabel.setText(this.resourceMap.getString("cuitImpExpLabel.text"));
    this.cuitImpExpLabel.setName("cuitImpExpLabel");
    this.destinacionLabel.setText(this.resourceMap.getString("destinacionLabel.text"));
    this.destinacionLabel.setName("destinacionLabel");
    
    this.familiaDocLabel.setText(this.resourceMap.getString("familiaDocLabel.text"));
    this.familiaDocLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    this.familiaDocLabel.setName("familiaDocLabel");
    this.familiaDocLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    
    this.secuenciaEnvioLabel.setText(this.resourceMap.getString("secuenciaEnvioLabel.text"));
    this.secuenciaEnvioLabel.setName("secuenciaEnvioLabel");
    
    this.cuitImpExpTF.setText(this.resourceMap.getString("cuitImpExpTF.text"));
    this.cuitImpExpTF.setName("cuitImpExpTF");
    this.cuitImpExpTF.setEnabled(false);
    
    this.destinacionTF.setName("destinacionTF");
    this.destinacionTF.setEnabled(false);
    
    this.familiaCB.setModel(new DefaultComboBoxModel());
    this.familiaCB.setName("familiaCB");
    this.familiaCB.setEnabled(false);
    
    this.familiaCB.addActionListener(new FamiliaListener(this));
    
    this.secuenciaEnvioCB.setModel(new DefaultComboBoxModel());
    this.secuenciaEnvioCB.setName("secuenciaPresentacionCombo");
    this.secuenciaEnvioCB.setEnabled(false);
    
    this.secuenciaEnvioCB.addActionListener(new SecuenciaEnvioListener(this));
    
    this.cantImagAdjLabel.setText(this.resourceMap.getString("cantImagAdjLabel.text"));
    this.cantImagAdjLabel.setName("cantImagAdjLabel");
    
    this.countLB.setText(this.resourceMap.getString("countLB.text"));
    this.countLB.setName("countLB");
    this.countLB.setVerticalTextPosition(SwingConstants.BOTTOM);
    
    this.generarBT.setLabel(this.resourceMap.getString("generarBT.label"));
    this.generarBT.setName("generarBT");
    this.generarBT.setVerticalAlignment(SwingConstants.BOTTOM);
    this.generarBT.setVerticalTextPosition(SwingConstants.BOTTOM);
    
    this.generarBT.addActionListener(new GenerarListener(this));
    
    this.logoLB.setIcon(this.resourceMap.getIcon("logoLB.icon"));
    this.logoLB.setText(this.resourceMap.getString("logoLB.text"));
    this.logoLB.setName("logoLB");
    
    this.nroTicketLabel.setText(this.resourceMap.getString("nroTicketLabel.text"));
    this.nroTicketLabel.setName("nroTicketLabel");
    
    this.ticketTF.setName("ticketTF");
    this.ticketTF.setEnabled(false);
    
    this.jScrollPane1.setName("jScrollPane1");
    
    this.jList1.addListSelectionListener(new FileListSelectionListener(this));
    
    this.jScrollPane1.setViewportView(this.jList1);
    
    AutoBinding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.plusButton, ELProperty.create("${icon}"), this.plusButton, BeanProperty.create("icon"));
    
    bindingGroup.addBinding(binding);
    
    this.plusButton.setIcon(this.resourceMap.getIcon("plusButton.icon"));
    this.plusButton.setToolTipText(this.resourceMap.getString("plusButton.toolTipText"));
    this.plusButton.setName("plusButton");
    this.plusButton.setMaximumSize(new Dimension(49, 25));
    this.plusButton.setMinimumSize(new Dimension(49, 25));
    this.plusButton.setPreferredSize(new Dimension(49, 25));
    this.plusButton.setEnabled(false);
    
    this.plusButton.addActionListener(new PlusButtonListener(this));
    
    this.minusButton.setIcon(this.resourceMap.getIcon("minusButton.icon"));
    this.minusButton.setToolTipText(this.resourceMap.getString("minusButton.toolTipText"));
    this.minusButton.setName("minusButton");
    this.minusButton.setEnabled(false);
    
    this.minusButton.addActionListener(new MinusButtonListener(this));
    
    this.viewButton.setIcon(this.resourceMap.getIcon("viewButton.icon"));
    this.viewButton.setToolTipText(this.resourceMap.getString("viewButton.toolTipText"));
    this.viewButton.setText(this.resourceMap.getString("viewButton.text"));
    this.viewButton.setName("viewButton");
    this.viewButton.setEnabled(false);
    
    this.viewButton.addActionListener(new ViewButtonListener(this));
    
    this.cuitDeclaranteLabel.setText(this.resourceMap.getString("cuitDeclaranteLabel.text"));
    this.cuitDeclaranteLabel.setName("cuitDeclaranteLabel");
    
    this.cuitDeclaranteTF.setText(this.resourceMap.getString("cuitDeclaranteTF.text"));
    this.cuitDeclaranteTF.setName("cuitDeclaranteTF");
    this.tipoDocLabel.setText(this.resourceMap.getString("tipoDocLabel.text"));
    this.tipoDocLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    this.tipoDocLabel.setName("tipoDocLabel");
    this.tipoDocLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    
    this.tipoDocumentoCB.setModel(new DefaultComboBoxModel(DocumentCatalog.documentTypeOptions()));
    this.tipoDocumentoCB.setName("tipoDocumentoCB");
    this.tipoDocumentoCB.setEnabled(false);
    
    this.tipoDocumentoCB.addActionListener(new TipoDocumentoListener(this));
    
    this.errorLabel.setText(" ");
    this.errorLabel.setHorizontalAlignment(SwingConstants.CENTER);
    this.errorLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    this.errorLabel.setName("errorLabel");
    this.errorLabel.setForeground(Color.RED);
    this.errorLabel.setFont(new Font("Lucida Sans", Font.BOLD, 10));
    this.errorLabel.setVisible(true);
    
    this.jSeparator1.setName("jSeparator1");
    
    this.jScrollPane2.setName("jScrollPane2");
    
    this.notaTextArea.setColumns(20);
    this.notaTextArea.setRows(5);
    this.notaTextArea.setLineWrap(true);
    this.notaTextArea.setName("notaTextArea");
    this.notaTextArea.setEnabled(false);
    this.jScrollPane2.setViewportView(this.notaTextArea);
    
    this.jScrollPane2.setAutoscrolls(true);
    
    this.presentacionPrimariaRadioButton.setText(this.resourceMap.getString("presentacionPrimariaRadioButton.text"));
    this.presentacionPrimariaRadioButton.setHorizontalAlignment(SwingConstants.TRAILING);
    this.presentacionPrimariaRadioButton.setHorizontalTextPosition(SwingConstants.LEFT);
    this.presentacionPrimariaRadioButton.setName("presentacionPrimariaRadioButton");
    this.presentacionPrimariaRadioButton.setEnabled(false);
    this.presentacionPrimariaRadioButton.addActionListener(new PresentacionPrimariaListener(this));
    
    this.presentacionCompRadioButton.setText(this.resourceMap.getString("presentacionCompRadioButton.text"));
    this.presentacionCompRadioButton.setHorizontalTextPosition(SwingConstants.LEFT);
    this.presentacionCompRadioButton.setName("presentacionCompRadioButton");
    this.presentacionCompRadioButton.setEnabled(false);
    this.presentacionCompRadioButton.addActionListener(new PresentacionCompListener(this));
    
    this.jSeparator2.setName("jSeparator2");
    this.jSeparator3.setName("jSeparator3");
    this.jSeparator4.setName("jSeparator4");
    
    this.tramiteSolicitadoLabel.setText(this.resourceMap.getString("tramiteSolicitadoLabel.text"));
    this.tramiteSolicitadoLabel.setName("tramiteSolicitadoLabel");
    this.tramiteSolicitadoLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    
    this.tramiteSolicitadoCombo.setName("tramiteSolicitadoCombo");
    this.tramiteSolicitadoCombo.setEnabled(false);
    
    this.tramiteSolicitadoCombo.addActionListener(new TramiteSolicitadoListener(this));
    
    this.canalDeIngresoLabel.setText(this.resourceMap.getString("canalDeIngresoLabel.text"));
    this.canalDeIngresoLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    this.canalDeIngresoLabel.setName("canalDeIngresoLabel");
    
    this.canalDeIngresoCombo.setName("canalDeIngresoCombo");
    this.canalDeIngresoCombo.setModel(new DefaultComboBoxModel(DocumentCatalog.categoryOptions()));
    
    this.canalDeIngresoCombo.addActionListener(new CanalIngresoListener(this));
    
    this.jSeparator5.setName("jSeparator5");
    
    this.nuevoDocTF.setText(this.resourceMap.getString("nuevoDocTF.text"));
    this.nuevoDocTF.setName("nuevoDocTF");
    this.nuevoDocTF.setEnabled(false);
    
    this.nuevoDocLabel.setText(this.resourceMap.getString("nuevoDocLabel.text"));
    this.nuevoDocLabel.setName("nuevoDocLabel");
    
    this.numeroActSIGEALabel.setText(this.resourceMap.getString("numeroActSIGEALabel.text"));
    this.numeroActSIGEALabel.setName("numeroActSIGEALabel");
    
    this.numeroActSIGEATextField.setHorizontalAlignment(SwingConstants.CENTER);
    this.numeroActSIGEATextField.setText(this.resourceMap.getString("numeroActSIGEATextField.text"));
    this.numeroActSIGEATextField.setToolTipText(this.resourceMap.getString("numeroActSIGEATextField.toolTipText"));
    this.numeroActSIGEATextField.setName("numeroActSIGEATextField");
    this.numeroActSIGEATextField.setEnabled(false);
    
    this.areaSIGEA.setHorizontalAlignment(SwingConstants.CENTER);
    this.areaSIGEA.setText(this.resourceMap.getString("areaSIGEA.text"));
    this.areaSIGEA.setToolTipText(this.resourceMap.getString("areaSIGEA.toolTipText"));
    this.areaSIGEA.setName("areaSIGEA");
    this.areaSIGEA.setEnabled(false);
    
    this.anioSIGEA.setHorizontalAlignment(SwingConstants.CENTER);
    this.anioSIGEA.setText(this.resourceMap.getString("anioSIGEA.text"));
    this.anioSIGEA.setToolTipText(this.resourceMap.getString("anioSIGEA.toolTipText"));
    this.anioSIGEA.setName("anioSIGEA");
    
    this.jLabel1.setText(this.resourceMap.getString("jLabel1.text"));
    this.jLabel1.setName("jLabel1");
    
    GroupLayout mainPanelLayout = new GroupLayout(this.mainPanel);
    this.mainPanel.setLayout(mainPanelLayout);
    mainPanelLayout.setHorizontalGroup(mainPanelLayout
      .createParallelGroup(1)
      .add(mainPanelLayout.createSequentialGroup()
      .add(37, 37, 37)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.jLabel1)
      .add(mainPanelLayout.createSequentialGroup()
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.tipoDocLabel, -2, 200, -2)
      .add(this.nuevoDocLabel, -2, 200, -2))
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.nuevoDocTF, -2, 300, -2)
      .add(this.tipoDocumentoCB, -2, 300, -2)))
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.jScrollPane2, -2, 506, -2)
      .add(3, 3, 3))
      .add(this.errorLabel, -2, 500, -2)
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.familiaDocLabel, -2, 200, -2)
      .addPreferredGap(0)
      .add(this.familiaCB, -2, 300, -2))
      .add(this.jSeparator1, -2, 500, -2)
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.secuenciaEnvioLabel, -2, 200, -2)
      .addPreferredGap(0)
      .add(this.secuenciaEnvioCB, -2, 300, -2))
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.cantImagAdjLabel, -2, 250, -2)
      .addPreferredGap(0)
      .add(this.countLB, -2, 20, -2))
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.jScrollPane1, -2, 449, -2)
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.minusButton, -2, 49, -2)
      .add(this.plusButton, -2, 49, -2)
      .add(this.viewButton, -2, 49, -2)))
      .add(mainPanelLayout.createSequentialGroup()
      .add(193, 193, 193)
      .add(this.generarBT))
      .add(this.jSeparator5, -2, 500, -2)
      .add(this.jSeparator4, -2, 500, -2)
      .add(mainPanelLayout.createSequentialGroup()
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.cuitImpExpLabel, -2, 200, -2)
      .add(this.destinacionLabel, -2, 200, -2))
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.cuitImpExpTF, -2, 300, -2)
      .add(this.destinacionTF, -2, 300, -2)))
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.cuitDeclaranteLabel, -2, 200, -2)
      .addPreferredGap(0)
      .add(this.cuitDeclaranteTF, -2, 300, -2))
      .add(mainPanelLayout.createSequentialGroup()
      .add(mainPanelLayout.createParallelGroup(2)
      .add(this.canalDeIngresoLabel, -2, 200, -2)
      .add(this.tramiteSolicitadoLabel, -2, 200, -2))
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.tramiteSolicitadoCombo, -2, 300, -2)
      .add(this.canalDeIngresoCombo, -2, 300, -2)))
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.logoLB)
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(2)
      .add(this.formularioLabel)
      .add(this.nombreAplicacionLabel, -2, 284, -2)))
      .add(mainPanelLayout.createParallelGroup(2, false)
      .add(1, mainPanelLayout.createSequentialGroup()
      .add(this.presentacionPrimariaRadioButton)
      .addPreferredGap(0, 189, 32767)
      .add(this.presentacionCompRadioButton))
      .add(1, this.jSeparator3, -2, 500, -2)
      .add(1, mainPanelLayout.createSequentialGroup()
      .add(this.nroTicketLabel, -2, 200, -2)
      .addPreferredGap(0)
      .add(this.ticketTF, -2, 300, -2))
      .add(1, mainPanelLayout.createSequentialGroup()
      .add(this.numeroActSIGEALabel, -2, 200, -2)
      .addPreferredGap(0)
      .add(this.areaSIGEA, -2, 95, -2)
      .addPreferredGap(0)
      .add(this.numeroActSIGEATextField, -2, 145, -2)
      .addPreferredGap(0)
      .add(this.anioSIGEA, -2, 45, -2)
      .add(8, 8, 8))
      .add(1, this.jSeparator2, -2, 500, -2)))
      .addContainerGap()));
    
    mainPanelLayout.setVerticalGroup(mainPanelLayout
      .createParallelGroup(1)
      .add(mainPanelLayout.createSequentialGroup()
      .add(18, 18, 18)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.logoLB)
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.formularioLabel)
      .addPreferredGap(0)
      .add(this.nombreAplicacionLabel, -2, 25, -2)))
      .add(26, 26, 26)
      .add(this.jSeparator5, -2, 14, -2)
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.canalDeIngresoLabel, -2, 20, -2)
      .add(this.canalDeIngresoCombo, -2, 20, -2))
      .add(18, 18, 18)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.tramiteSolicitadoLabel, -2, 20, -2)
      .add(this.tramiteSolicitadoCombo, -2, 20, -2))
      .add(18, 18, 18)
      .add(this.jSeparator4, -2, 10, -2)
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(3)
      .add(this.cuitDeclaranteLabel)
      .add(this.cuitDeclaranteTF, -2, -1, -2))
      .add(18, 18, 18)
      .add(mainPanelLayout.createParallelGroup(3)
      .add(this.cuitImpExpLabel, -2, 20, -2)
      .add(this.cuitImpExpTF, -2, -1, -2))
      .add(18, 18, 18)
      .add(mainPanelLayout.createParallelGroup(3)
      .add(this.destinacionLabel, -2, 20, -2)
      .add(this.destinacionTF, -2, -1, -2))
      .add(18, 18, 18)
      .add(this.jSeparator3, -2, 10, -2)
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(3)
      .add(this.nroTicketLabel, -2, 20, -2)
      .add(this.ticketTF, -2, -1, -2))
      .add(18, 18, 18)
      .add(this.jSeparator2, -2, 10, -2)
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(3)
      .add(this.presentacionPrimariaRadioButton)
      .add(this.presentacionCompRadioButton))
      .addPreferredGap(1)
      .add(mainPanelLayout.createParallelGroup(3)
      .add(this.numeroActSIGEALabel, -2, 20, -2)
      .add(this.areaSIGEA, -2, -1, -2)
      .add(this.anioSIGEA, -2, -1, -2)
      .add(this.numeroActSIGEATextField, -2, -1, -2))
      .addPreferredGap(0, -1, 32767)
      
      .add(this.jLabel1)
      .addPreferredGap(1)
      .add(this.jScrollPane2, -2, 70, -2)
      .add(15, 15, 15)
      .add(mainPanelLayout.createParallelGroup(2)
      .add(this.tipoDocumentoCB, -2, 20, -2)
      .add(this.tipoDocLabel, -2, 20, -2))
      .add(11, 11, 11)
      .add(mainPanelLayout.createParallelGroup(2)
      .add(this.nuevoDocLabel, -2, 20, -2)
      .add(this.nuevoDocTF, -2, -1, -2))
      .addPreferredGap(1)
      .add(this.jSeparator1, -2, 10, -2)
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.familiaDocLabel, -2, 20, -2)
      .add(this.familiaCB, -2, 20, -2))
      .add(18, 18, 18)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(mainPanelLayout.createSequentialGroup()
      .add(this.plusButton, -2, 25, -2)
      .addPreferredGap(0)
      .add(this.minusButton, -2, 25, -2)
      .addPreferredGap(0)
      .add(this.viewButton, -2, 25, -2))
      .add(this.jScrollPane1, -2, 87, -2))
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(1)
      .add(this.cantImagAdjLabel, -2, 20, -2)
      .add(this.countLB))
      .addPreferredGap(0)
      .add(mainPanelLayout.createParallelGroup(3)
      .add(this.secuenciaEnvioLabel, -2, 20, -2)
      .add(this.secuenciaEnvioCB, -2, 20, -2))
      .add(18, 18, 18)
      .add(this.generarBT)
      .addPreferredGap(1)
      .add(this.errorLabel, -2, 15, -2)
      .add(29, 29, 29)));
    
    this.nroTicketLabel.getAccessibleContext().setAccessibleName(this.resourceMap.getString("jLabel9.AccessibleContext.accessibleName"));
    
    this.jScrollPane3.setViewportView(this.mainPanel);
    
    this.menuBar.setName("menuBar");
    
    this.mainPanel.setBackground(this.resourceMap.getColor("mainPanel.background"));
    this.mainPanel.setForeground(this.resourceMap.getColor("mainPanel.foreground"));
    this.mainPanel.setPreferredSize(new Dimension(550, 920));
    
    fileMenu.setText(this.resourceMap.getString("fileMenu.text"));
    fileMenu.setName("fileMenu");
    
    exitMenuItem.setAction(App.getApplication().getContext().getActionMap(MainView.class, this).get("quit"));
    
    exitMenuItem.setName("exitMenuItem");
    fileMenu.add(exitMenuItem);
    
    this.menuBar.add(fileMenu);
    
    helpMenu.setText(this.resourceMap.getString("helpMenu.text"));
    helpMenu.setName("helpMenu");
    
    aboutMenuItem.setAction(new AboutAction(this));
    aboutMenuItem.setText("Acerca de ...");
    aboutMenuItem.setName("aboutMenuItem");
    helpMenu.add(aboutMenuItem);
    
    this.menuBar.add(helpMenu);
    
    setComponent(this.jScrollPane3);
    
    setMenuBar(this.menuBar);
    
    bindingGroup.bind();
  }
  
  final void viewButtonActionPerformed(ActionEvent evt)
  {
    if (this.selectedFile != null) {
      try
      {
        Desktop.getDesktop().browse(new URI(this.selectedFile.toURI().toString().replace("////", "//")));
      }
      catch (Exception e)
      {
        throw rethrow(e);
      }
    }
  }
  
  final void minusButtonActionPerformed(ActionEvent evt)
  {
    if (this.selectedFile != null)
    {
      this.formDTO.attachments.remove(this.selectedFile);
      this.jList1.setListData(this.formDTO.attachments);
      this.selectedFile = null;
      if (this.formDTO.attachments.isEmpty())
      {
        if (FormRules.allowsDocumentType((String)this.tramiteSolicitadoCombo.getSelectedItem())) {
          this.tipoDocumentoCB.setEnabled(true);
        }
        if (FormRules.allowsDocumentFamily((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem())) {
          this.familiaCB.setEnabled(true);
        }
      }
      this.countLB.setText(Integer.toString(this.formDTO.attachments.size()));
    }
  }
  
  final void plusButtonActionPerformed(ActionEvent evt)
  {
    try
    {
      FormValidator.validateAttachmentCount(this.formDTO.attachments.size());
      if (this.fileChooseAdj.showSaveDialog(getComponent()) == JFileChooser.APPROVE_OPTION)
      {
        File selectedFile = this.fileChooseAdj.getSelectedFile();
        FormValidator.validateAttachmentDuplicity(selectedFile, this.formDTO);
        FormValidator.validateAttachmentExtension(selectedFile);
        FormValidator.validateFileSize(selectedFile.length());
        this.formDTO.attachments.add(selectedFile);
        this.jList1.setListData(this.formDTO.attachments);
        if (!this.tipoDocumentoCB.getSelectedItem().equals("")) {
          this.tipoDocumentoCB.setEnabled(false);
        }
        if ((this.familiaCB.getSelectedItem() != null) && (!this.familiaCB.getSelectedItem().equals(""))) {
          this.familiaCB.setEnabled(false);
        }
        this.countLB.setText(Integer.toString(this.formDTO.attachments.size()));
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  final void generarArchivo(ActionEvent evt)
  {
    try
    {
      cargarFormDTO();
      Logger.debug(this, this.formDTO);
      String formNumber = this.formDTO.formNumber;
      Logger.debug(PdfService.class, "Creando PDFService para F" + formNumber);
      // The PDF service implementation is chosen by form number
      File file = ((PdfGenerator)Class.forName("afip.dit.osiris.f3101.services.F" + formNumber + "PdfServiceImpl").newInstance()).generar(this.formDTO);
      this.fc.setSelectedFile(file);
      if (this.fc.showSaveDialog(getComponent()) == JFileChooser.APPROVE_OPTION)
      {
        Files.move(file.toPath(), this.fc.getSelectedFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        limpiarCampos();
        setFormDTO(new FormData());
        Desktop.getDesktop().browse(new URI(this.fc.getSelectedFile().toURI().toString().replace("////", "//")));
        return;
      }
      file.delete();
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  final boolean isCancelWarning()
  {
    Object[] options = { "Continuar", "Cancelar" };
    String warning = this.resourceMap.getString("warning.text");
    if (JOptionPane.showOptionDialog(null, warning, "Alerta", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]) != 0) {
      return true;
    }
    this.formDTO.warning = warning.replaceAll("\\u000A", "");
    return false;
  }
  
  // Checks that the working directory is writable by creating and deleting a temporary file
  final boolean isWriteProtectionDisabled()
  {
    try
    {
      File file = new File("testwriteenabled.tmp");
      file.createNewFile();
      file.delete();
      return true;
    }
    catch (Exception e)
    {
      Logger.error(this, e);
      Object[] options = { "Continuar" };
      JOptionPane.showOptionDialog(null, this.resourceMap.getString("warningwriteenabled.text") + "[" + System.getProperty("user.dir") + "]", "Alerta", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
      return false;
    }
  }
  
  private FormData cargarFormDTO()
  {
    Logger.debug(this, "Cargando datos");
    
    this.formDTO.formNumber = this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101AdditionalDocsFiling) ? "3101" : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101FullFileFiling) ? "3101" : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101RectificationA) ? "3101" : "2241";
    
    this.formDTO.version = this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101AdditionalDocsFiling) ? "200" : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101FullFileFiling) ? "200" : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101RectificationA) ? "200" : "100";
    
    this.formDTO.channel = this.canalDeIngresoCombo.getSelectedItem().toString();
    this.formDTO.channelCode = ((String)DocumentCatalog.categoryCodeMap().get(this.canalDeIngresoCombo.getSelectedItem().toString()));
    this.formDTO.procedureType = this.tramiteSolicitadoCombo.getSelectedItem().toString();
    this.formDTO.procedureTypeCode = ((String)DocumentCatalog.subcategoryCodeMap(this.canalDeIngresoCombo.getSelectedItem().toString()).get(this.tramiteSolicitadoCombo.getSelectedItem().toString()));
    
    this.formDTO.declarantCuit = this.cuitDeclaranteTF.getText();
    this.formDTO.importerExporterCuit = this.cuitImpExpTF.getText();
    this.formDTO.destination = this.destinacionTF.getText();
    
    this.formDTO.deliveryTicket = this.ticketTF.getText();
    if (this.numeroActSIGEATextField.isEnabled())
    {
      this.formDTO.sigeaPrefix = this.areaSIGEA.getText();
      this.formDTO.sigeaNumber = this.numeroActSIGEATextField.getText();
      this.formDTO.sigeaSuffix = this.anioSIGEA.getText();
    }
    this.formDTO.note = this.notaTextArea.getText();
    this.formDTO.documentCode = (this.nuevoDocTF.isEnabled() ? this.nuevoDocTF.getText() : this.tipoDocumentoCB.getSelectedItem().toString());
    
    this.formDTO.documentTypeCode = this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101RectificationA) ? DocumentCatalog.codeFullFile : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101FullFileFiling) ? DocumentCatalog.codeFullFile : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101AdditionalDocsFiling) ? DocumentCatalog.codeAdditionalDocs : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241PostClearanceFilings) ? DocumentCatalog.codePostClearance : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241PsadArt31Filings) ? DocumentCatalog.codeMiscPresentations : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241Withdrawal) ? DocumentCatalog.codeWithdrawal : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241RectificationBFull) ? DocumentCatalog.codeFullFileRectB : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241RectificationBPartial) ? DocumentCatalog.codePartialRectB : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241ExtensionRequests) ? DocumentCatalog.codeExtension : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241MiscRequests) ? DocumentCatalog.codeMiscRequests : null;
    
    this.formDTO.documentType = this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101RectificationA) ? DocumentCatalog.fullFileLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101FullFileFiling) ? DocumentCatalog.fullFileLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101AdditionalDocsFiling) ? DocumentCatalog.additionalDocsLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241RectificationBPartial) ? DocumentCatalog.partialRectBLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241PostClearanceFilings) ? DocumentCatalog.postClearanceLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241PsadArt31Filings) ? DocumentCatalog.miscPresentationsLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241Withdrawal) ? DocumentCatalog.withdrawalLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241RectificationBFull) ? DocumentCatalog.fullFileRectBLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241ExtensionRequests) ? DocumentCatalog.extensionLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f2241MiscRequests) ? DocumentCatalog.miscRequestsLabel : null;
    
    this.formDTO.reason = (this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101AdditionalDocsFiling) ? DocumentCatalog.originalLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101FullFileFiling) ? DocumentCatalog.originalLabel : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101RectificationA) ? DocumentCatalog.amendmentReasonLabel : null);
    
    this.formDTO.reasonCode = (this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101AdditionalDocsFiling) ? DocumentCatalog.originalCode : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101FullFileFiling) ? DocumentCatalog.originalCode : this.tramiteSolicitadoCombo.getSelectedItem().equals(DocumentCatalog.f3101RectificationA) ? DocumentCatalog.amendedCode : null);
    
    this.formDTO.documentFamilyCode = ((String)DocumentCatalog.documentCodeMap().get(this.familiaCB.getSelectedItem()));
    this.formDTO.documentFamilyName = this.familiaCB.getSelectedItem().toString();
    this.formDTO.sequenceCode = Integer.toString((Integer)DocumentCatalog.partTypeMap().get(this.secuenciaEnvioCB.getSelectedItem().toString()));
    this.formDTO.sequence = this.secuenciaEnvioCB.getSelectedItem().toString();
    
    this.formDTO.presentation = (this.presentacionPrimariaRadioButton.isSelected() ? DocumentCatalog.primaryLabel : this.presentacionCompRadioButton.isSelected() ? DocumentCatalog.complementaryLabel : null);
    
    this.formDTO.presentationCode = (this.presentacionPrimariaRadioButton.isSelected() ? DocumentCatalog.primaryCode : this.presentacionCompRadioButton.isSelected() ? DocumentCatalog.complementaryCode : null);
    
    // Year, month and day parts, with month and day padded to two digits
    String yearPattern = ValidationConstants.getCurrentPattern().substring(0, 4);
    String monthPattern = ValidationConstants.getCurrentPattern().substring(5, 6);
    monthPattern = monthPattern.length() < 2 ? "0" + monthPattern : monthPattern;
    String dayPattern = ValidationConstants.getCurrentPattern().substring(7);
    dayPattern = dayPattern.length() < 2 ? "0" + dayPattern : dayPattern;
    this.formDTO.appVersion = (yearPattern + monthPattern + dayPattern);
    Logger.debug(this, "Carga de datos finalizada");
    return this.formDTO;
  }
  
  final void validarDatos()
  {
    try
    {
      if (this.canalDeIngresoCombo.getSelectedItem().toString().isEmpty()) {
        throw new Exception("Falta Seleccionar " + this.resourceMap.getString("canalDeIngresoLabel.text"));
      }
      if (this.tramiteSolicitadoCombo.getSelectedItem().toString().isEmpty()) {
        throw new Exception("Falta Seleccionar " + this.resourceMap.getString("tramiteSolicitadoLabel.text"));
      }
      if (this.cuitDeclaranteTF.getText().isEmpty()) {
        throw new Exception("Falta Ingresar " + this.resourceMap.getString("cuitDeclaranteLabel.text"));
      }
      if ((this.cuitImpExpTF.isEnabled()) && (this.cuitImpExpTF.getText().isEmpty())) {
        throw new Exception("Falta Ingresar " + this.resourceMap.getString("cuitImpExpLabel.text"));
      }
      if ((this.destinacionTF.isEnabled()) && (this.destinacionTF.getText().isEmpty())) {
        throw new Exception("Falta Ingresar " + this.resourceMap.getString("destinacionLabel.text"));
      }
      if ((this.tipoDocumentoCB.isEnabled()) && (this.tipoDocumentoCB.getSelectedItem().toString().isEmpty())) {
        throw new Exception("Falta Seleccionar " + this.resourceMap.getString("tipoDocLabel.text"));
      }
      if ((this.tipoDocumentoCB.isEnabled()) && (this.nuevoDocTF.isEnabled()) && (this.nuevoDocTF.getText().isEmpty())) {
        throw new Exception("Falta Ingresar " + this.resourceMap.getString("nuevoDocLabel.text"));
      }
      if ((this.ticketTF.isEnabled()) && (this.ticketTF.getText().isEmpty())) {
        throw new Exception("Falta Ingresar " + this.resourceMap.getString("nroTicketLabel.text"));
      }
      if (this.numeroActSIGEATextField.isEnabled())
      {
        if (this.areaSIGEA.getText().isEmpty()) {
          throw new Exception("Falta Ingresar " + this.resourceMap.getString("areaActSIGEALabel.text"));
        }
        if (this.numeroActSIGEATextField.getText().isEmpty()) {
          throw new Exception("Falta Ingresar " + this.resourceMap.getString("numeroActSIGEALabel.text"));
        }
        if (this.anioSIGEA.getText().isEmpty()) {
          throw new Exception("Falta Ingresar " + this.resourceMap.getString("anioActSIGEALabel.text"));
        }
      }
      if ((this.notaTextArea.isEnabled()) && (this.notaTextArea.getText().isEmpty())) {
        throw new Exception("Falta Ingresar Nota");
      }
      if ((this.familiaCB.isEnabled()) && (this.familiaCB.getSelectedItem().toString().isEmpty())) {
        throw new Exception("Falta Seleccionar " + this.resourceMap.getString("familiaDocLabel.text"));
      }
      if ((this.plusButton.isEnabled()) && (this.formDTO.attachments.size() == 0)) {
        throw new Exception("Faltan Adjuntar Archivos");
      }
      if ((this.secuenciaEnvioCB.isEnabled()) && (this.secuenciaEnvioCB.getSelectedItem().toString().isEmpty())) {
        throw new Exception("Falta Seleccionar " + this.resourceMap.getString("secuenciaEnvioLabel.text"));
      }
      FormValidator.validateCuit(this.cuitDeclaranteTF.getText());
      if (this.cuitImpExpTF.isEnabled()) {
        FormValidator.validateCuit(this.cuitImpExpTF.getText());
      }
      if (this.destinacionTF.isEnabled()) {
        FormValidator.validateDestinacion(this.destinacionTF.getText());
      }
      if (this.ticketTF.isEnabled()) {
        FormValidator.validateTicketEntregaAdicional(this.ticketTF.getText());
      }
      if (this.numeroActSIGEATextField.isEnabled())
      {
        FormValidator.validateActuacionArea(this.areaSIGEA.getText());
        FormValidator.validateActuacionNumero(this.numeroActSIGEATextField.getText());
        FormValidator.validateActuacionAnio(this.anioSIGEA.getText());
      }
      if (this.notaTextArea.isEnabled()) {
        FormValidator.validateNota(this.notaTextArea.getText());
      }
      if (this.nuevoDocTF.isEnabled()) {
        FormValidator.validateCodigoDocumento(this.nuevoDocTF.getText());
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  final void habilitarCampos()
  {
    String canal = (String)this.canalDeIngresoCombo.getSelectedItem();
    this.tramiteSolicitadoCombo.setEnabled((canal != null) && (!canal.equals("")));
    
    this.cuitImpExpTF.setEnabled(FormRules.allowsImporterExporterCuit((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()));
    if (!FormRules.allowsImporterExporterCuit((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem())) {
      this.cuitImpExpTF.setText("");
    }
    this.destinacionTF.setEnabled(FormRules.allowsDestination((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()));
    if (!FormRules.allowsDestination((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem())) {
      this.destinacionTF.setText("");
    }
    this.secuenciaEnvioCB.setEnabled(FormRules.bothPresent((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()));
    
    String tramite = (String)this.tramiteSolicitadoCombo.getSelectedItem();
    this.ticketTF.setEnabled((tramite != null) && (!tramite.equals("")) && (tramite.equals(DocumentCatalog.f3101AdditionalDocsFiling)));
    
    this.plusButton.setEnabled(FormRules.allowsAttachments((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()));
    this.minusButton.setEnabled(FormRules.allowsAttachments((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()));
    this.viewButton.setEnabled(FormRules.allowsAttachments((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()));
    if (!FormRules.allowsAttachments((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()))
    {
      this.jList1.setListData(new Vector());
      this.formDTO.attachments = new Vector();
      this.countLB.setText("0");
    }
    this.familiaCB.setEnabled(FormRules.allowsDocumentFamily((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()));
    
    this.notaTextArea.setEnabled(FormRules.allowsNote((String)this.tramiteSolicitadoCombo.getSelectedItem()));
    if (!this.notaTextArea.isEnabled()) {
      this.notaTextArea.setText("");
    }
    if (FormRules.allowsPresentationChoice((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem()))
    {
      this.presentacionCompRadioButton.setEnabled(true);
    }
    else
    {
      this.presentacionCompRadioButton.setEnabled(false);
      this.presentacionCompRadioButton.setSelected(false);
    }
    if ((FormRules.allowsPresentationChoice((String)this.canalDeIngresoCombo.getSelectedItem(), (String)this.tramiteSolicitadoCombo.getSelectedItem())) || (FormRules.isWsePsad((String)this.canalDeIngresoCombo.getSelectedItem())))
    {
      this.presentacionPrimariaRadioButton.setEnabled(true);
    }
    else
    {
      this.presentacionPrimariaRadioButton.setEnabled(false);
      this.presentacionPrimariaRadioButton.setSelected(true);
    }
    if (FormRules.isWsePsad((String)this.canalDeIngresoCombo.getSelectedItem()))
    {
      this.presentacionPrimariaRadioButton.setSelected(true);
      this.presentacionCompRadioButton.setSelected(false);
    }
    if (this.presentacionCompRadioButton.isSelected())
    {
      this.areaSIGEA.setEnabled(true);
      this.areaSIGEA.setText("");
      this.numeroActSIGEATextField.setEnabled(true);
      this.numeroActSIGEATextField.setText("");
      this.anioSIGEA.setEnabled(true);
      this.anioSIGEA.setText("");
    }
    else
    {
      this.areaSIGEA.setEnabled(false);
      this.areaSIGEA.setText("");
      this.numeroActSIGEATextField.setEnabled(false);
      this.numeroActSIGEATextField.setText("");
      this.anioSIGEA.setEnabled(false);
      this.anioSIGEA.setText("");
    }
    this.tipoDocumentoCB.setEnabled(FormRules.allowsDocumentType((String)this.tramiteSolicitadoCombo.getSelectedItem()));
    String docSel = (String)this.tipoDocumentoCB.getSelectedItem();
    this.nuevoDocTF.setEnabled((docSel != null) && (docSel.equals(DocumentCatalog.promptDocumentCode)));
  }
  
  private void limpiarCampos()
  {
    this.canalDeIngresoCombo.setSelectedIndex(0);
    this.tramiteSolicitadoCombo.setModel(new DefaultComboBoxModel());
    this.tramiteSolicitadoCombo.setEnabled(false);
    this.cuitDeclaranteTF.setText("");
    this.cuitImpExpTF.setText("");
    this.destinacionTF.setText("");
    this.countLB.setText("0");
    
    this.ticketTF.setText("");
    this.ticketTF.setEnabled(false);
    this.numeroActSIGEATextField.setText("");
    this.numeroActSIGEATextField.setEnabled(false);
    this.areaSIGEA.setText("");
    this.areaSIGEA.setEnabled(false);
    this.anioSIGEA.setText("");
    this.anioSIGEA.setEnabled(false);
    
    this.notaTextArea.setText("");
    this.notaTextArea.setEnabled(false);
    this.tipoDocumentoCB.setEnabled(false);
    this.tipoDocumentoCB.setModel(new DefaultComboBoxModel());
    this.familiaCB.setEnabled(false);
    this.familiaCB.setModel(new DefaultComboBoxModel());
    this.presentacionPrimariaRadioButton.setSelected(false);
    this.presentacionCompRadioButton.setSelected(false);
    this.nuevoDocTF.setText("");
    this.nuevoDocTF.setEnabled(false);
    this.secuenciaEnvioCB.setModel(new DefaultComboBoxModel());
    this.secuenciaEnvioCB.setEditable(false);
    
    setFormDTO(new FormData());
    this.jList1.setListData(new Vector());
  }
  
  public FormData getFormDTO()
  {
    return this.formDTO;
  }
  
  public void setFormDTO(FormData formDTO)
  {
    this.formDTO = formDTO;
  }
  
  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
  
  private JMenuBar menuBar;
  private JPanel mainPanel;
  private JLabel formularioLabel;
  private JLabel nombreAplicacionLabel;
  private JLabel countLB;
  JList jList1;
  private JLabel cantImagAdjLabel;
  private JScrollPane jScrollPane1;
  private JSeparator jSeparator1;
  private JLabel logoLB;
  private JButton generarBT;
  private JButton viewButton;
  private JTextField cuitImpExpTF;
  private JLabel cuitImpExpLabel;
  JComboBox familiaCB;
  private JLabel familiaDocLabel;
  JComboBox canalDeIngresoCombo;
  private JScrollPane jScrollPane3;
  private JSeparator jSeparator5;
  private JSeparator jSeparator2;
  private JTextField areaSIGEA;
  private JTextField anioSIGEA;
  JComboBox tramiteSolicitadoCombo;
  private JSeparator jSeparator4;
  private JSeparator jSeparator3;
  private JLabel numeroActSIGEALabel;
  private JTextField numeroActSIGEATextField;
  private JScrollPane jScrollPane2;
  private JLabel cuitDeclaranteLabel;
  private JTextField cuitDeclaranteTF;
  private JButton plusButton;
  JLabel errorLabel;
  private JLabel secuenciaEnvioLabel;
  JComboBox secuenciaEnvioCB;
  private JTextField ticketTF;
  private JLabel nroTicketLabel;
  JRadioButton presentacionPrimariaRadioButton;
  JRadioButton presentacionCompRadioButton;
  private JTextArea notaTextArea;
  private JLabel destinacionLabel;
  private JTextField destinacionTF;
  private JLabel tipoDocLabel;
  JComboBox tipoDocumentoCB;
  JTextField nuevoDocTF;
  private JLabel nuevoDocLabel;
  private JLabel tramiteSolicitadoLabel;
  private JLabel canalDeIngresoLabel;
  private JButton minusButton;
  private JLabel jLabel1;
  private BindingGroup bindingGroup;
  private ResourceMap resourceMap;
}
